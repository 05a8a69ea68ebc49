/*
 * Success path of OrderStatusListener for ids 1 and 2. It toasts the handling notice while the
 * request is pending, and otherwise the delete or reduce success text. It then resets lots and
 * price unit to 1 and redraws.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class StatusSuccessTask implements Runnable {
	final OrderStatusListener listener;
	private final int status;

	StatusSuccessTask(OrderStatusListener listener, int status) {
		this.listener = listener;
		this.status = status;
	}

	public void run() {
		// Pending means the first FutureOrders.queryResults entry has status ING; that list must
		// be non-empty.
		if (com.quadetec.android.quadetec.data.order.FutureOrders.queryResults
				.get(0).getStatus() == com.quadetec.android.quadetec.data.order.ResultStatus.ING) {
			ToastHelper.showToast(
					TradeManagementActivity.currentActivity6,
					TradeManagementActivity.currentActivity6.getResources()
							.getString(com.quadetec.android.resources.ResourceIds2.orderhandling));
		} else {
			String msg;
			// status holds the callback id, so 1 picks the delete text and 2 the reduce text.
			if (status == 1) {
				msg = this.listener.activity.getResources().getString(
						com.quadetec.android.resources.ResourceIds2.Delete_success);
			} else {
				msg = this.listener.activity.getResources().getString(
						com.quadetec.android.resources.ResourceIds2.Reduce_success);
			}
			ToastHelper.showToast(
					TradeManagementActivity.currentActivity6, msg);
		}

		this.listener.activity.setLots(1);
		this.listener.activity.setPriceUnit(1);
		this.listener.activity.refreshView();
	}
}
