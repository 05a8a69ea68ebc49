/*
 * Handles a tap on the button held in deleteButton. It checks the typed password against the one
 * from the launching intent, reloads the certificates, and offers the backup confirmation only
 * when a row was found. Blank input and a mismatch each raise their own alert, and an empty table
 * raises a toast instead of the dialog.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.SetupItem;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class VerifyPasswordClickListener implements View.OnClickListener {
	final CertificateBackupActivity activity;

	VerifyPasswordClickListener(CertificateBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        int brokerId = SetupConfig.setupList.get(activity.brokerNum).brokerId;
        String sakey = SetupConfig.setupById.get(brokerId).brokerName;
        String certBackupName = sakey + activity.certId;
		
		// the password must have a length greater than zero
		if (activity.passwordInput.getText().toString().trim().equals("")) { 
			
			new AlertDialogBuilder(activity.activity).setTitle("憑證備份")
					.setMessage("密碼不可為空白")
					.setPositiveButton(ResourceIds2.ok_btn, new EmptyPasswordDismissListener(this)).show();
		
		} else if(!activity.passwordInput.getText().toString().trim().equals(activity.password)) {
				// The trimmed input must equal activity.password exactly. On a mismatch, the
				// alert's OK clears the field through WrongPasswordClearListener.
				new AlertDialogBuilder(activity.activity).setTitle("憑證備份")
						.setMessage("密碼錯誤請重新輸入!!")
						.setPositiveButton(ResourceIds2.ok_btn, new WrongPasswordClearListener(this))
						.show();
		} else {
		    	// Reloading makes certificateLoaded reflect the current bankCA rows rather than
		    	// those from onResume.
		    	activity.loadCertificates();
		    	
		    	if(activity.certificateLoaded) 
		    		activity.showBackupConfirm();
		    	else
		    		ToastHelper.showToast(activity.activity, "尚未取得憑證序號，請查詢");
		}
	}
} // end of class VerifyPasswordClickListener
