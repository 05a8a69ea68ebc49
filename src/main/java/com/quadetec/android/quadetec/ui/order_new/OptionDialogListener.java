/*
 * Handles an option-dialog pick the same way as a choice pick: it stores the index and price,
 * resets the market type and redraws the panel. It then copies the portfolio's current symbol into
 * commoditySymbol for commodity type 0, or into futureSymbol for type 3.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class OptionDialogListener implements DialogInterface.OnClickListener {
	final TradeManagementActivity order;

	OptionDialogListener(TradeManagementActivity order) {
		this.order = order;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		order.setOptionIndex(which);
		order.setOptionPrice(which);
		order.setMarketType(order.getCommodityType());
		order.refreshNeeded = true;
		order.showPanelForMode();
		if ((order.getCommodityType() == 0)) {
			order.commoditySymbol = PortfolioManager.getCurrentSymbol();
		}
		if ((order.getCommodityType() == 3)) {
			order.futureSymbol = PortfolioManager.getCurrentSymbol();
		}
	}
}
