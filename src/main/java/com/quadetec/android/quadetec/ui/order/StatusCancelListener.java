/*
 * Cancel handler for the fill-option dialog. The body is empty, so the button only closes the
 * dialog and leaves acceptPartDeal unchanged.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class StatusCancelListener implements DialogInterface.OnClickListener{
	ButtonClickListener2 owner;
	StatusCancelListener(ButtonClickListener2 owner){
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	
}
