/*
 * Opens a single-choice dialog of the activity's account names, with the current account index
 * preselected, and passes the pick to the activity's account listener.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class AccountClickListener implements View.OnClickListener {
	final TradeManagementActivity order;

	AccountClickListener(TradeManagementActivity order) {
		this.order = order;
	}

	public void onClick(View v) {
		new DialogHelper(order).showSingleChoiceSequences(order.accountNames,
														  order.getAccountIndex(), "\u5e33\u6236",
														  order.accountListener);
	}
}
