package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class WrongPasswordClearListener implements DialogInterface.OnClickListener {
	final VerifyPasswordClickListener owner;

	WrongPasswordClearListener(VerifyPasswordClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		this.owner.activity.passwordInput.setText("");
		arg0.dismiss(); 
 	}
} // end of class WrongPasswordClearListener
