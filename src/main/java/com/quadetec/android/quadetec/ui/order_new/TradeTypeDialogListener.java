/*
 * Applies a trade-type pick. It dismisses the dialog, stores the index and its price, and
 * refreshes the trade types for any non-stock commodity type. It then flags a refresh and redraws
 * the panel.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.SetupItem;
import com.quadetec.android.resources.ResourceIds;

class TradeTypeDialogListener implements DialogInterface.OnClickListener {
	final TradeManagementActivity order;

	TradeTypeDialogListener(TradeManagementActivity order) {
		this.order = order;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		order.setTradeTypeIndex(which);
		order.setTradeTypePrice(which);
		if (order.getCommodityType() != 0) {
			order.refreshTradeTypes();
		}
		// For a stock sell, the names are rebuilt from the account's setup level, as in the sell
		// button handler: bit 4 set picks the alternate array. The stored trade type is then
		// reapplied to that list.
		if (order.getCommodityType() == 0 && !order.isBuyFlag()) {
			if (((SetupConfig.setupById
					.get(TradeManagementActivity.currentActivity6.accountId)).level & 4) == 4) {
						order.tradeTypeNames = TradeManagementActivity.currentActivity6
								.getResources()
								.getStringArray(
										ResourceIds.tradeManagement_stock_trade_type_);
					} else {
						order.tradeTypeNames = TradeManagementActivity.currentActivity6
								.getResources()
								.getStringArray(
										ResourceIds.tradeManagement_stock_trade_type);
					}
			order.applyStockTradeType(order.getStockTradeType());
		}
		order.refreshNeeded = true;
		order.showPanelForMode();
	}
}
