/*
 * Runs on the UI thread when the download reports CERTIFICATE_PASSWORD_ERROR and shows an alert
 * with the password-error text. Unlike the success and failure paths, no update query follows.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.app.AlertDialog;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;

class PasswordErrorTask implements Runnable
 { final CertificateResultHandler owner;
 	 PasswordErrorTask(CertificateResultHandler o) {
		 this.owner = o;
	 }
	 @Override
	 public void run() {
		 new AlertDialog.Builder(owner.owner.activity).setIcon(null).setTitle("")
 		.setMessage(Quadetec.getAppContext().getString(ResourceIds2.ca_pw_error))
 		.setPositiveButton(ResourceIds2.ok_btn, new PasswordErrorDialogListener(this))
 		.show();
		}
}
