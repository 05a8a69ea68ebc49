/*
 * Cancel handler for the delete confirmation; it does nothing, so the selection and the OrderForm
 * values already set are left in place.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class DeleteCancelListener2 implements DialogInterface.OnClickListener {
	DeleteCancelListener2(ButtonClickListener outer) {
		this.outer = outer;
	}

	final ButtonClickListener outer;

	public void onClick(DialogInterface dialog, int which) {
	}
}
