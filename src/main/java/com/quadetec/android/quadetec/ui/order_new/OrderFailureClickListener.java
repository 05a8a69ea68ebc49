/*
 * OK-button handler for OrderFailureTask's dialog: resets lots and price unit to 1, clears the
 * selection, redraws, and reloads the activity's order list last, after the form is reset.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class OrderFailureClickListener implements
		android.content.DialogInterface.OnClickListener {
	final OrderFailureTask task;

	OrderFailureClickListener(OrderFailureTask task) {
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int which) {
		task.listener.activity.setLots(1);
		task.listener.activity.setPriceUnit(1);
		task.listener.activity.clearSelection();
		task.listener.activity.refreshView();
		task.listener.activity.orderList.reload();
	}
}
