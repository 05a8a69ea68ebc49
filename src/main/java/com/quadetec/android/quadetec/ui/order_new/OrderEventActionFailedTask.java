/*
 * Failure path of OrderEventListener for callback ids 1 and 2: toasts the delete or reduce failure
 * text with the server message appended, then resets lots and price unit to 1 and redraws.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class OrderEventActionFailedTask implements Runnable {
	final OrderEventListener listener;
	private final int action;
	private final String detail;

	OrderEventActionFailedTask(OrderEventListener listener, int action,
			String detail) {
		this.listener = listener;
		this.action = action;
		this.detail = detail;
	}

	public void run() {
		String msg;
		// action carries the callback id, so 2 lands in the reduce branch.
		if (action == 1) {
			msg = this.listener.activity.getResources().getString(
					com.quadetec.android.resources.ResourceIds2.Delete_failed)
					+ detail;
		} else {
			msg = this.listener.activity.getResources().getString(
					com.quadetec.android.resources.ResourceIds2.Reduce_failed)
					+ detail;
		}
		ToastHelper.showToast(
				TradeManagementActivity.currentActivity6, msg);

		this.listener.activity.setLots(1);
		this.listener.activity.setPriceUnit(1);
		this.listener.activity.refreshView();
	}
}
