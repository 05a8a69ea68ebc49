/*
 * Gives the detail dialog's OK button an empty click handler, tied to the
 * OrderListItemLongClickListener that built the dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class OrderDetailDialogListener implements DialogInterface.OnClickListener {
	
	final OrderListItemLongClickListener owner;
	
	OrderDetailDialogListener(OrderListItemLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
