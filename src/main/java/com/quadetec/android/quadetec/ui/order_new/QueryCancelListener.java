/*
 * Cancel button of the query confirmation dialog; it only dismisses the dialog, so no query is
 * sent.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class QueryCancelListener implements DialogInterface.OnClickListener
{
	final CertificateActivity2 owner;
	QueryCancelListener(CertificateActivity2 owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
