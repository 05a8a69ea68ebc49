/*
 * Routes an order-related result to the UI thread: a success runnable, or a failure notifier after
 * saving the message on the Order; the refresh task is posted in both cases.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.ResultListener;

class OrderCallback implements ResultListener {

	final Order order;

	OrderCallback(Order e) {
		order = e;
	}

	@Override
	public void onResult(boolean success, String message) {
		if (success) {
			order.runOnUiThread(new OrderPreferenceRunnable(this));
		} else {
			order.lastMessage = message;
			order.runOnUiThread(new AccountManageFailedNotifier(this));
		}

		order.runOnUiThread(order.refreshTask);

	}
}
