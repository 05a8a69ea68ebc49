/*
 * Cancel handler for the market dialog. The body is empty, so the button only closes the dialog
 * and leaves the market unchanged.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CancelDialogListener3 implements DialogInterface.OnClickListener{
	ButtonClickListener2 owner;
	CancelDialogListener3(ButtonClickListener2 owner){
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
