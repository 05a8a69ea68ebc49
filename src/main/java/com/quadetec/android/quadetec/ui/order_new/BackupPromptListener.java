/*
 * Handles the OK button of the message dialog by removing, rebuilding and showing the backup
 * update prompt, dialog 700.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class BackupPromptListener implements DialogInterface.OnClickListener
{
	final CertificateActivity2 owner;
	BackupPromptListener(CertificateActivity2 owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.owner.removeDialog(700);
		this.owner.showDialog(700);
	}
}
