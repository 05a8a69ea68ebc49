/*
 * Handles the delete dialog's negative button; the empty onClick leaves all order and selection
 * state untouched.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DeleteOrderClickListener parent;

	DeleteCancelListener(DeleteOrderClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
