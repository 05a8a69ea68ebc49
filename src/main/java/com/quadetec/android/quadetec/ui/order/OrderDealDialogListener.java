/*
 * Gives the deal dialog's button an empty click handler, tied to the OrderListItemClickListener2
 * that built the dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class OrderDealDialogListener implements DialogInterface.OnClickListener {
	
	final OrderListItemClickListener2 owner;
	
	OrderDealDialogListener(OrderListItemClickListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}
	
}
