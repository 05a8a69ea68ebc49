/*
 * Negative button of the delete confirmation; it does nothing, and the dialog's own button
 * dismissal closes it.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class DismissDeleteListener implements DialogInterface.OnClickListener {
	final OrderButtonListener2 owner;

	DismissDeleteListener(OrderButtonListener2 owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
