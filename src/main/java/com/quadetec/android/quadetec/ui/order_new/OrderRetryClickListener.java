/*
 * OK-button handler for OrderFailedDialogTask that returns the order form to its defaults: lots
 * and price unit 1; condition, trade mode, period, order type and price type 0; the first type
 * label; and the buy side. It then clears the inputs and redraws.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class OrderRetryClickListener implements android.content.DialogInterface.OnClickListener {
	final OrderFailedDialogTask task;

	OrderRetryClickListener(OrderFailedDialogTask task) {
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int which) {
		task.holder.order.setLots(1);
		task.holder.order.setPriceUnit(1);
		task.holder.order.setCondition(0);
		TradeManagementActivity.setTradeMode(task.holder.order, 0);
		task.holder.order.setPeriod(0);
		TradeManagementActivity.setOrderType(task.holder.order, 0);
		task.holder.order.setPriceType(0);
		task.holder.order.typeSelector
				.setText(task.holder.order.typeLabels[0]);

		TradeManagementActivity.setBuyFlag(task.holder.order, true);
		task.holder.order.resetInputs();
		task.holder.order.refreshView();
	}
}
