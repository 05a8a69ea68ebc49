/*
 * When the price field loses focus it runs the same check as PriceEnterKeyListener. It shows
 * suggestVolume's result for a price that does not start with 0 and clears gainLossView otherwise.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

class PriceFocusLostListener implements View.OnFocusChangeListener {

	PriceFocusLostListener(StockManage_addPortfolioV2 stockmanage_addportfoliov2) {
		owner = stockmanage_addportfoliov2;
	}

	@Override
	public void onFocusChange(View view, boolean flag) {
		if (!flag) {
			String s = owner.priceInput.getText().toString().trim();
			if (!s.matches("^[0]{1}[0-9]*\\.?[0]*$") && s.length() >= 1) {
				double d = Double.valueOf(s);
				String s1 = owner.suggestVolume(owner.self, owner.costType, owner.positionSide, owner.commodityKeyId, d);
				owner.gainLossView.setText(s1);
			} else {
				owner.gainLossView.setText("");
			}
		}
	}
	final StockManage_addPortfolioV2 owner;
}
