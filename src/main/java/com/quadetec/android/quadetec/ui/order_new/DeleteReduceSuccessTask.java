/*
 * Reports a finished delete or reduce by toast, then resets the order form's lots and price unit
 * to 1 and redraws it.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class DeleteReduceSuccessTask implements Runnable {
	final TradeResultListener holder;
	private final int action;

	DeleteReduceSuccessTask(TradeResultListener holder, int action) {
		this.holder = holder;
		this.action = action;
	}

	public void run() {
		// While the first entry of OrderRequests2.accounts is in state ING, the handling notice
		// replaces the success text; the list must hold at least one entry, or get(0) throws.
		if (com.quadetec.android.quadetec.data.order.OrderRequests2.accounts
				.get(0).getState() == com.quadetec.android.quadetec.data.order.ResultStatus.ING) {
			ToastHelper.showToast(
					TradeManagementActivity.currentActivity6,
					TradeManagementActivity.currentActivity6.getResources()
							.getString(com.quadetec.android.resources.ResourceIds2.orderhandling));
		} else {
			String msg;
			// Action 1 shows the delete text and any other value the reduce text.
			if (action == 1) {
				msg = holder.order.getResources().getString(
						com.quadetec.android.resources.ResourceIds2.Delete_success);
			} else {
				msg = holder.order.getResources().getString(
						com.quadetec.android.resources.ResourceIds2.Reduce_success);
			}
			ToastHelper.showToast(
					TradeManagementActivity.currentActivity6, msg);
		}

		holder.order.setLots(1);
		holder.order.setPriceUnit(1);
		holder.order.refreshView();
	}
}
