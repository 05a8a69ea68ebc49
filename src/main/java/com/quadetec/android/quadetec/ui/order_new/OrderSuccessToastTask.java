/*
 * Shows the order success toast for OrderResultListener id 3; unlike the other success tasks, it
 * checks no pending state and leaves the order form untouched.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class OrderSuccessToastTask implements Runnable {
	final OrderResultListener listener;

	OrderSuccessToastTask(OrderResultListener listener) {
		this.listener = listener;
	}

	public void run() {
		ToastHelper.showToast(
				TradeManagementActivity.currentActivity6,
				TradeManagementActivity.currentActivity6.getResources()
						.getString(com.quadetec.android.resources.ResourceIds2.order_success));
	}
}
