/*
 * Resets the order form after a dialog pick. It clears the market, quantity, amount and both
 * symbols, and clears the code unless keepCode is set. It then applies the picked index as both
 * the stock type and the market type.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener {
	final TradeManagementActivity order;

	ResetDialogListener(TradeManagementActivity order) {
		this.order = order;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		order.marketText.setText("----");
		order.quantityText.setText("");
		order.amountText.setText("");
		order.futureSymbol = "";
		order.lastSymbol = "";
		order.setSymbol("");
		if (!order.keepCode) {
			order.codeText.setText("");
		}
		order.applyStockType(which);
		order.applyMarketType(which);
	}
}
