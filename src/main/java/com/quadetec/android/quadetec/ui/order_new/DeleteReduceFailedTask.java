/*
 * Toasts a failed delete (action 1) or reduce (any other action), with the server detail appended
 * straight after the localized prefix. It then resets lots and price unit to 1 and redraws the
 * order view.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class DeleteReduceFailedTask implements Runnable {
	final TradeResultListener holder;
	private final int action;
	private final String detail;

	DeleteReduceFailedTask(TradeResultListener holder, int action, String detail) {
		this.holder = holder;
		this.action = action;
		this.detail = detail;
	}

	public void run() {
		String msg;
		// An action of 2, or any value but 1, takes the reduce branch.
		if (action == 1) {
			msg = holder.order.getResources().getString(
					com.quadetec.android.resources.ResourceIds2.Delete_failed)
					+ detail;
		} else {
			msg = holder.order.getResources().getString(
					com.quadetec.android.resources.ResourceIds2.Reduce_failed)
					+ detail;
		}
		ToastHelper.showToast(
				TradeManagementActivity.currentActivity6, msg);

		holder.order.setLots(1);
		holder.order.setPriceUnit(1);
		holder.order.refreshView();
	}
}
