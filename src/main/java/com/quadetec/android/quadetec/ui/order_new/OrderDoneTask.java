/*
 * After an order succeeds, toasts either the handling notice or the success text. It then returns
 * the whole form to defaults: lots and price unit 1; condition, trade mode, period, order type and
 * price type 0; the first type label; and the buy side.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class OrderDoneTask implements Runnable {
	final TradeResultListener holder;

	OrderDoneTask(TradeResultListener holder) {
		this.holder = holder;
	}

	public void run() {
		// The ING check reads the first entry of OrderRequests2.accounts, so that list must be
		// non-empty when this runs.
		if (com.quadetec.android.quadetec.data.order.OrderRequests2.accounts
				.get(0).getState() == com.quadetec.android.quadetec.data.order.ResultStatus.ING) {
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

		holder.order.setLots(1);
		holder.order.setPriceUnit(1);
		holder.order.setCondition(0);
		TradeManagementActivity.setTradeMode(holder.order, 0);
		holder.order.setPeriod(0);
		TradeManagementActivity.setOrderType(holder.order, 0);
		holder.order.setPriceType(0);
		holder.order.typeSelector.setText(holder.order.typeLabels[0]);

		TradeManagementActivity.setBuyFlag(holder.order, true);
		// resetInputs runs after the buy flag is set and before the final redraw.
		holder.order.resetInputs();
		holder.order.refreshView();
	}
}
