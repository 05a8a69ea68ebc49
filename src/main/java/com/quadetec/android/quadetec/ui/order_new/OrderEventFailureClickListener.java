/*
 * OK-button handler for the dialog shown by OrderEventFailureDialogTask. It reaches the activity
 * through the task's listener, resets lots and price unit to 1, clears the selection and redraws.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class OrderEventFailureClickListener implements
		android.content.DialogInterface.OnClickListener {
	final OrderEventFailureDialogTask task;

	OrderEventFailureClickListener(OrderEventFailureDialogTask task) {
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int which) {
		task.listener.activity.setLots(1);
		task.listener.activity.setPriceUnit(1);
		task.listener.activity.clearSelection();
		task.listener.activity.refreshView();
	}
}
