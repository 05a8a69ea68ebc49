/*
 * Success path of OrderEventListener for id 0. It toasts the handling notice while the first
 * OrderManager2.futureOrders entry is ING, and the order success text otherwise. It then resets
 * lots and price unit to 1, clears the selection and redraws.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class OrderEventSuccessTask implements Runnable {
	final OrderEventListener listener;

	OrderEventSuccessTask(OrderEventListener listener) {
		this.listener = listener;
	}

	public void run() {
		// The list must have at least one entry here, because get(0) on an empty list throws.
		if (com.quadetec.android.quadetec.data.order.OrderManager2.futureOrders
				.get(0).getStatus() == com.quadetec.android.quadetec.data.order.ResultStatus.ING) {
			ToastHelper.showToast(
					TradeManagementActivity.currentActivity6,
					TradeManagementActivity.currentActivity6.getResources()
							.getString(com.quadetec.android.resources.ResourceIds2.orderhandling));
		} else {
			ToastHelper.showToast(
					TradeManagementActivity.currentActivity6,
					TradeManagementActivity.currentActivity6.getResources()
							.getString(com.quadetec.android.resources.ResourceIds2.order_success));
		}

		this.listener.activity.setLots(1);
		this.listener.activity.setPriceUnit(1);
		this.listener.activity.clearSelection();
		this.listener.activity.refreshView();
	}
}
