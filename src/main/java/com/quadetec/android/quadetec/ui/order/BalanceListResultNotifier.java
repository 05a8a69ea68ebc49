/*
 * Handles a finished balance query by toasting a zero-count notice when OrderRequests2.history is
 * empty and the given message when it is non-empty, then clearing balanceItems and refreshing the
 * adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class BalanceListResultNotifier implements Runnable {
	final Q98OrderQueryActivity activity;
	private final String message;
	
	BalanceListResultNotifier(Q98OrderQueryActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		if(OrderRequests2.history.size() == 0) {
			ToastHelper.showToast(this.activity.context, activity.context.getResources().getString(ResourceIds2.returnZeroCount));
		}
		// message must not be null, since length() is called on it; an empty string shows no
		// second toast.
		if (this.message.length() > 0) {
			ToastHelper.showToast(this.activity.context, message);
		}
		this.activity.balanceItems.clear();
		this.activity.orderAdapter.notifyDataSetChanged();
	}
}
