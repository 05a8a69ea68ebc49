/*
 * OK handler for the password-error alert; its empty body means the button only closes the dialog.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class PasswordErrorDialogListener implements DialogInterface.OnClickListener { final PasswordErrorTask owner;
 	 PasswordErrorDialogListener(PasswordErrorTask o) {
		 this.owner = o;
	 }
	 @Override
	 public void onClick(DialogInterface dialog, int which) { }
 }
