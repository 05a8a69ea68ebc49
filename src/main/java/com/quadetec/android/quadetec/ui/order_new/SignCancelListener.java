/*
 * Cancel button of the sign dialog; dismissing it sends nothing and leaves the entered passwords
 * unused.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class SignCancelListener implements DialogInterface.OnClickListener
{
	final CertificateActivity2 owner;
	SignCancelListener(CertificateActivity2 owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
