/*
 * Routes the four certificate buttons. Each sets the fields that onCreateDialog reads, then
 * removes and re-shows a dialog so it is rebuilt. Extend and password change check the loaded
 * certificate first and fall back to a warning dialog.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.resources.ViewIds;

/**憑證申請的按鈕 */
class CertificateButtonListener implements View.OnClickListener
{
	final CertificateActivity2 owner;
	CertificateButtonListener(CertificateActivity2 owner)
	{
		this.owner = owner;
	}

	public void onClick(View view)
	{
		if (view.getId() == ViewIds.setting)
		{
			this.owner.dialogTitle = "憑證申請";
			this.owner.confirmText = "申請";
			this.owner.requestType = 0;
			this.owner.removeDialog(100);
			this.owner.showDialog(100);
			// Runs after showDialog, so signDialog refers to the dialog just built; only the
			// application path resizes it.
			owner.adjustDialogLayout(owner.signDialog);
		}
		else if (view.getId() == ViewIds.exceeding)
		{
			// Without a certificate, or outside the extension window, dialog 600 appears instead.
			if (this.owner.isWithinExtendWindow())
			{
				this.owner.dialogTitle = "憑證展期";
				this.owner.confirmText = "展期";
				this.owner.requestType = 1;
				this.owner.removeDialog(100);
				this.owner.showDialog(100);
			}
			else
			{
				this.owner.removeDialog(600);
				this.owner.showDialog(600);
			}

		}
		else if (view.getId() == ViewIds.query)
		{
			this.owner.removeDialog(200);
			this.owner.showDialog(200);
		}
		else if (view.getId() == ViewIds.changePassword)
		{
			// With no certificate key loaded, the no-certificate prompt replaces the password
			// dialog.
			if (this.owner.caKey != null)
			{
				this.owner.removeDialog(300);
				this.owner.showDialog(300);
			}
			else
			{
				this.owner.removeDialog(400);
				this.owner.showDialog(400);
			}
		}
	}
}
