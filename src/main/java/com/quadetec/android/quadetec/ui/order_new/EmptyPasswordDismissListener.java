/*
 * Closes the blank-password alert raised by VerifyPasswordClickListener when its button is
 * pressed, and changes no other state.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class EmptyPasswordDismissListener implements DialogInterface.OnClickListener {
	final VerifyPasswordClickListener owner;

	EmptyPasswordDismissListener(VerifyPasswordClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss(); 
	}
} // end of class EmptyPasswordDismissListener
