/*
 * Handles a tap on the activity's modify button by building a backup name from the selected
 * broker's name plus the certificate id. It then either warns that the typed password is blank, or
 * asks for confirmation and hands that name to CertBackupListener. It reads brokerNum, certId and
 * passwordInput straight from the activity.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.SetupItem;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class BackupClickListener implements View.OnClickListener {
	final CertificateBackupActivity activity;

	BackupClickListener(CertificateBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// brokerNum indexes setupList, and the broker id found there keys setupById, so both
		// SetupConfig tables must be filled before a tap.
		int brokerId = SetupConfig.setupList.get(activity.brokerNum).brokerId;
		String sakey = SetupConfig.setupById.get(brokerId).brokerName;
		// Example: broker name "B" with certId "123" gives "B123".
		final String certBackupName = sakey + activity.certId;
		
		// the password must have a length greater than zero
		if (activity.passwordInput.getText().toString().trim().equals("")) { 
			// Whitespace-only input trims to "" and lands here as well, so no backup is offered.
			new AlertDialogBuilder(activity.activity).setTitle("憑證備份")
					.setMessage("密碼不可為空白")
					.setPositiveButton(ResourceIds2.ok_btn, new BackupEmptyDismissListener(this)).show();
		
		} else {
			// Cancel has no listener; only OK passes certBackupName on.
			new AlertDialogBuilder(activity.activity).setTitle("憑證備份")
				.setMessage("確定將備份的憑證資料檔寫入?")
				.setPositiveButton(ResourceIds2.ok_btn, new CertBackupListener(this, certBackupName))
				.setNegativeButton(ResourceIds2.cancal_btn, null).show();
		}
	}
} // end of class BackupClickListener
