/*
 * Failure path of OrderStatusListener for ids 1 and 2: toasts the delete or reduce failure prefix
 * with the detail appended, then resets lots and price unit to 1 and redraws.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class StatusFailedTask implements Runnable {
	final OrderStatusListener listener;
	private final int action;
	private final String detail;

	StatusFailedTask(OrderStatusListener listener, int action, String detail) {
		this.listener = listener;
		this.action = action;
		this.detail = detail;
	}

	public void run() {
		String msg;
		// Id 1 selects the delete text, and 2 or any other value the reduce text; no separator is
		// inserted, so the detail follows the prefix directly.
		if (action == 1) {
			msg = this.listener.activity.getResources().getString(
					com.quadetec.android.resources.ResourceIds2.Delete_failed)
					+ this.detail;
		} else {
			msg = this.listener.activity.getResources().getString(
					com.quadetec.android.resources.ResourceIds2.Reduce_failed)
					+ this.detail;
		}
		ToastHelper.showToast(
				TradeManagementActivity.currentActivity6, msg);

		this.listener.activity.setLots(1);
		this.listener.activity.setPriceUnit(1);
		this.listener.activity.refreshView();
	}
}
