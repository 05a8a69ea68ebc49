/*
 * Handles OK on the wrong-password alert from VerifyPasswordClickListener. It clears the
 * activity's password field through its owner, then closes the dialog.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class WrongPasswordClearListener implements DialogInterface.OnClickListener {
	final VerifyPasswordClickListener owner;

	WrongPasswordClearListener(VerifyPasswordClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The field is reached through owner.activity, so the next attempt starts from an empty
		// field.
		this.owner.activity.passwordInput.setText("");
		dialog.dismiss(); 
 	}
} // end of class WrongPasswordClearListener
