/*
 * Rebuilds OrderQueryActivity.queryResultKeys from OrderManager.modifyResults, turning each
 * ForeignStockOrderItem into one OrderRecord. Each record holds the market name, held quantity,
 * order buy and sell text, symbol with name, current price and deal buy and sell text. The list is
 * cleared first, so it reflects only the current modifyResults. After the loop, an empty source
 * list brings the nodata toast, and the activity's account label is refreshed.
 */
package com.quadetec.android.quadetec.ui.order;

import java.util.List;

class OrderRecordLoader implements java.lang.Runnable {
	final com.quadetec.android.quadetec.ui.order.OrderUpdateListener owner;

	OrderRecordLoader(com.quadetec.android.quadetec.ui.order.OrderUpdateListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Cleared before filling so repeated runs do not keep rows from an earlier query.
		com.quadetec.android.quadetec.ui.order.OrderQueryActivity.queryResultKeys
				.clear();
		for (final com.quadetec.android.quadetec.data.order.ForeignStockOrderItem item : com.quadetec.android.quadetec.data.order.OrderManager
				.modifyResults) {
			java.lang.String symbol;
			// The symbol "BRK/B" is shown as "BRK.B"; every other symbol is used unchanged.
			if (item.getSymbol().equals("BRK/B"))
				symbol = "BRK.B";
			else
				symbol = item.getSymbol();
			// Market type 2 cuts names longer than 9 characters to their first 9 followed by
			// "...", so the 11-character "ABCDEFGHIJK" shows as "ABCDEFGHI..." while a 9-character
			// name stays whole. Other market types keep the full name.
			if (item.getMarketType() == 2) {
				// Field order: market name, holding quantity, order_buy text with the buy count, a
				// space, order_sell text with the sell count, an empty field, "[symbol]name",
				// current price, deal_buy and deal_sell text with their counts, and an empty last
				// field.
				com.quadetec.android.quadetec.ui.order.OrderQueryActivity.queryResultKeys
						.add(new com.quadetec.android.quadetec.ui.order.OrderRecord(
								com.quadetec.android.quadetec.data.order.OrderManager
										.getMarketName(item.getMarketType()),
								java.lang.String.valueOf(item.getHoldingQty()),
								com.quadetec.android.quadetec.Quadetec
										.getAppContext()
										.getString(
												com.quadetec.android.resources.ResourceIds2.order_buy)
										+ java.lang.String.valueOf(item.getOrderBuy())
										+ " "
										+ com.quadetec.android.quadetec.Quadetec
												.getAppContext()
												.getString(
														com.quadetec.android.resources.ResourceIds2.order_sell)
										+ java.lang.String.valueOf(item.getOrderSell()),
								"", "[" + symbol + "]"
										+ (item.getName().length() > 9 ? item.getName()
												.substring(0, 9) + "..."
												: item.getName()),
								java.lang.String.valueOf(item.getCurrentPrice()),
								com.quadetec.android.quadetec.Quadetec
										.getAppContext()
										.getString(
												com.quadetec.android.resources.ResourceIds2.deal_buy)
										+ java.lang.String.valueOf(item.getDealBuy())
										+ " "
										+ com.quadetec.android.quadetec.Quadetec
												.getAppContext()
												.getString(
														com.quadetec.android.resources.ResourceIds2.deal_sell)
										+ java.lang.String.valueOf(item.getDealSell()), ""));
			} else
				com.quadetec.android.quadetec.ui.order.OrderQueryActivity.queryResultKeys
						.add(new com.quadetec.android.quadetec.ui.order.OrderRecord(
								com.quadetec.android.quadetec.data.order.OrderManager
										.getMarketName(item.getMarketType()),
								java.lang.String.valueOf(item.getHoldingQty()),
								com.quadetec.android.quadetec.Quadetec
										.getAppContext()
										.getString(
												com.quadetec.android.resources.ResourceIds2.order_buy)
										+ java.lang.String.valueOf(item.getOrderBuy())
										+ " "
										+ com.quadetec.android.quadetec.Quadetec
												.getAppContext()
												.getString(
														com.quadetec.android.resources.ResourceIds2.order_sell)
										+ java.lang.String.valueOf(item.getOrderSell()),
								"",
								"[" + symbol + "]" + item.getName(),
								java.lang.String.valueOf(item.getCurrentPrice()),
								com.quadetec.android.quadetec.Quadetec
										.getAppContext()
										.getString(
												com.quadetec.android.resources.ResourceIds2.deal_buy)
										+ java.lang.String.valueOf(item.getDealBuy())
										+ " "
										+ com.quadetec.android.quadetec.Quadetec
												.getAppContext()
												.getString(
														com.quadetec.android.resources.ResourceIds2.deal_sell)
										+ java.lang.String.valueOf(item.getDealSell()), ""));
		}
		// Tested on modifyResults itself, so the toast appears only when the source list is empty.
		if (com.quadetec.android.quadetec.data.order.OrderManager
				.modifyResults.size() == 0)
			com.quadetec.android.quadetec.ui.util.ToastHelper
					.showToast(
							this.owner.activity,
							com.quadetec.android.quadetec.Quadetec
									.getAppContext()
									.getString(
											com.quadetec.android.resources.ResourceIds2.nodata));
		this.owner.activity.updateAccountLabel();
	}
}
