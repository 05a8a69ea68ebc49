/*
 * Cancel button of the password change dialog; it only dismisses the dialog and leaves every field
 * unchanged.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class ChangePasswordCancelListener implements DialogInterface.OnClickListener
{
	final CertificateActivity2 owner;
	ChangePasswordCancelListener(CertificateActivity2 owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
