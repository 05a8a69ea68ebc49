/*
 * Handles a finished deal query: toasts a zero-count notice when FutureOrders.amendRecords is
 * empty and the message when it is non-empty. It then clears pendingItems, points queryRows at
 * dealList, whose contents are left as they were, and refreshes the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class DealListResultNotifier implements Runnable {
	final Q98OrderQueryActivity activity;
	private final String message;

	DealListResultNotifier(Q98OrderQueryActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		if (com.quadetec.android.quadetec.data.order.FutureOrders.amendRecords.size() == 0) {
			ToastHelper.showToast(this.activity.context,
					this.activity.context.getResources().getString(ResourceIds2.returnZeroCount));
		}
		// message must not be null; an empty string shows no second toast.
		if (this.message.length() > 0) {
			ToastHelper.showToast(this.activity.context, message);
		}
		this.activity.pendingItems.clear();
		this.activity.queryRows = this.activity.dealList;
		this.activity.orderAdapter.notifyDataSetChanged();
	}
}
