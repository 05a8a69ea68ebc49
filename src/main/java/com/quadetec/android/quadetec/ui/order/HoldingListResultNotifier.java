/*
 * Handles a finished holding query: toasts a zero-count notice when OrderRequests2.pendingOrders
 * is empty and the message when it is non-empty, then clears holdingItems and refreshes the
 * adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class HoldingListResultNotifier implements Runnable {
	final Q98OrderQueryActivity activity;
	private final String message;

	HoldingListResultNotifier(Q98OrderQueryActivity activity,
			String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		if (OrderRequests2.pendingOrders.size() == 0) {
			ToastHelper.showToast(this.activity.context, activity.context
					.getResources().getString(ResourceIds2.returnZeroCount));
		}
		if (this.message.length() > 0) {
			ToastHelper.showToast(this.activity.context, message);
		}
		// queryRows is not reassigned here, so if it still refers to holdingItems the displayed
		// rows become empty too.
		this.activity.holdingItems.clear();
		this.activity.orderAdapter.notifyDataSetChanged();
	}
}
