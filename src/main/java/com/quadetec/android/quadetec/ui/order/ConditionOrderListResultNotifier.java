/*
 * Handles a finished condition-order query: toasts a zero-count notice when
 * OrderManager2.orderBook is empty and the message when it is non-empty, then empties
 * conditionItems, keeps queryRows pointing at it and refreshes the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ConditionOrderListResultNotifier implements Runnable {
	final Q98OrderQueryActivity activity;
	private final String message;

	ConditionOrderListResultNotifier(Q98OrderQueryActivity activity,
			String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		if (com.quadetec.android.quadetec.data.order.OrderManager2.orderBook.size() == 0) {
			ToastHelper.showToast(this.activity.context, activity.context
					.getResources().getString(ResourceIds2.returnZeroCount));
		}
		if (this.message.length() > 0) {
			ToastHelper.showToast(this.activity.context, message);
		}
		// queryRows is set to this same list object, so the displayed rows end up empty. message
		// must not be null.
		this.activity.conditionItems.clear();
		this.activity.queryRows = this.activity.conditionItems;
		this.activity.orderAdapter.notifyDataSetChanged();
	}
}
