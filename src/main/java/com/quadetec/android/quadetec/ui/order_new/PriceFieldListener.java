/*
 * Copies a picked price into the stock price field for commodity type 0 or the futures price field
 * for type 1; other types ignore the pick.
 */
package com.quadetec.android.quadetec.ui.order_new;

class PriceFieldListener implements
		com.quadetec.android.quadetec.ui.util.ValueSelectListener {
	final TradeManagementActivity activity;

	PriceFieldListener(TradeManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueSelected(int index, String value) {
		String price = value;
		// The "----" entry is written as "0" rather than shown literally.
		if (value.equals("----")) {
			price = "0";
		}
		if (this.activity.getCommodityType() == 0) {
			this.activity.priceText.setText(price);
		} else if (this.activity.getCommodityType() == 1) {
			this.activity.futurePriceText.setText(price);
		}
	}
}
