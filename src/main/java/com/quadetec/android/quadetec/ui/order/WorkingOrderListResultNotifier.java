/*
 * Handles a finished working-order query: toasts a zero-count notice when
 * OrderManager2.tradeRecords is empty and the message when it is non-empty. It then empties
 * workingOrderItems, points queryRows at that same list and refreshes the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class WorkingOrderListResultNotifier implements Runnable {
	final Q98OrderQueryActivity activity;
	private final String message;

	WorkingOrderListResultNotifier(Q98OrderQueryActivity activity,
			String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		if (com.quadetec.android.quadetec.data.order.OrderManager2.tradeRecords.size() == 0) {
			ToastHelper.showToast(this.activity.context, activity.context
					.getResources().getString(ResourceIds2.returnZeroCount));
		}
		if (this.message.length() > 0) {
			ToastHelper.showToast(this.activity.context, message);
		}
		// Because queryRows refers to this cleared list, the displayed rows become empty; message
		// must not be null.
		this.activity.workingOrderItems.clear();
		this.activity.queryRows = this.activity.workingOrderItems;
		this.activity.orderAdapter.notifyDataSetChanged();
	}
}
