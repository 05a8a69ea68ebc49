/*
 * Success path of OrderStatusListener for id 0: toasts the handling notice or the success text,
 * then resets lots and price unit to 1, clears the selection, redraws, and reloads the order list.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class OrderSuccessTask implements Runnable {
	final OrderStatusListener listener;

	OrderSuccessTask(OrderStatusListener listener) {
		this.listener = listener;
	}

	public void run() {
		// The state comes from the first entry of FutureOrders.queryResults, which must be
		// non-empty; status ING picks the handling notice.
		if (com.quadetec.android.quadetec.data.order.FutureOrders.queryResults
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
		this.listener.activity.orderList.reload();
	}
}
