/*
 * Cancels the account chooser from its negative button, closing it without changing the selected
 * account.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CancelDialogListener5 implements DialogInterface.OnClickListener {
	final OrderButtonListener2 owner;

	CancelDialogListener5(OrderButtonListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface DialogInterface, int which) {
		DialogInterface.cancel();
	}
}
