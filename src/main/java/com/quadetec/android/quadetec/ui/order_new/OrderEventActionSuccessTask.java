/*
 * Success path of OrderEventListener for callback ids 1 and 2. It toasts the delete or reduce
 * success text unless the request is still being handled, then resets lots and price unit to 1 and
 * redraws.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class OrderEventActionSuccessTask implements Runnable {
	final OrderEventListener listener;
	private final int action;

	OrderEventActionSuccessTask(OrderEventListener listener, int action) {
		this.listener = listener;
		this.action = action;
	}

	public void run() {
		// The pending check reads the first element of OrderManager2.futureOrders, which must be
		// non-empty; status ING shows the handling notice instead of a success text.
		if (com.quadetec.android.quadetec.data.order.OrderManager2.futureOrders
				.get(0).getStatus() == com.quadetec.android.quadetec.data.order.ResultStatus.ING) {
			ToastHelper.showToast(
					TradeManagementActivity.currentActivity6,
					TradeManagementActivity.currentActivity6.getResources()
							.getString(com.quadetec.android.resources.ResourceIds2.orderhandling));
		} else {
			String msg;
			// Action 1 picks the delete text; 2 or any other value picks the reduce text.
			if (this.action == 1) {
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
