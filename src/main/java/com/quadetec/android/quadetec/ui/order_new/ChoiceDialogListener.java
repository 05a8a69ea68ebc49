/*
 * Handles a pick in a choice dialog. It dismisses the dialog, stores the index and its price,
 * resets the market type from the commodity type, flags a refresh and redraws the panel.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class ChoiceDialogListener implements DialogInterface.OnClickListener {
	final TradeManagementActivity order;

	ChoiceDialogListener(TradeManagementActivity order) {
		this.order = order;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		order.setChoiceIndex(which);
		order.setChoicePrice(which);
		order.setMarketType(order.getCommodityType());
		order.refreshNeeded = true;
		order.showPanelForMode();
	}
}
