/*
 * Negative button of the query-type chooser; it does nothing, and the dialog still closes through
 * its default button dismissal.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
	final OrderButtonListener2 owner;

	EmptyDialogListener(OrderButtonListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
