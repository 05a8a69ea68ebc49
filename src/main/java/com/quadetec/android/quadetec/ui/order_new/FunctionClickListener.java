/*
 * Opens a single-choice dialog of function names with the current management type preselected, and
 * passes the pick to the activity's function listener.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class FunctionClickListener implements View.OnClickListener {
	final TradeManagementActivity order;

	FunctionClickListener(TradeManagementActivity order) {
		this.order = order;
	}

	public void onClick(View v) {
		new DialogHelper(order).showSingleChoiceSequences(order.functionNames, order.getManagementType(),
														  "\u529f\u80fd", order.functionListener);
	}
}
