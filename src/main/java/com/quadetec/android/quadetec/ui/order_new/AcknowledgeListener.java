/*
 * Handles the OK button of the no-certificate prompt; the click does nothing beyond the dialog's
 * standard dismissal.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class AcknowledgeListener implements DialogInterface.OnClickListener
{
	final CertificateActivity2 owner;
	AcknowledgeListener(CertificateActivity2 owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}
