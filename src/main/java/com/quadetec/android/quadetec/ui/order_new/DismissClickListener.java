/*
 * Positive-button handler for the dialog from OrderFailureDialogTask; a click runs no further code
 * and leaves the order form as it was.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {
	final OrderFailureDialogTask task;

	DismissClickListener(OrderFailureDialogTask task) {
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
