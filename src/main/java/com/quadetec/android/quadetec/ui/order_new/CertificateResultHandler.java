/*
 * Receives the result of the certificate download and hands each known outcome to a task that runs
 * on the UI thread. It first dismisses the progress dialog for every result, and any result other
 * than the three it checks does nothing further.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.util.Log;

import com.quadetec.android.quadetec.data.order.OperationResult;
import com.quadetec.android.quadetec.data.order.ResultListener3;
import com.quadetec.android.quadetec.data.order.UserInfoStore;

class CertificateResultHandler implements ResultListener3 { final CertificateActivity owner;
	 CertificateResultHandler(CertificateActivity o) {
		 this.owner = o;
	 }
	 @Override
	 public void onResult(OperationResult result, String message1) {
		 Log.d("CertificateResult", "CertificateResult = " + result);
         if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
         	owner.progressDialog.dismiss();
         }
         
         if (result == OperationResult.SUCCEEDED)
         {
				// Set before the task is posted, because DownloadSuccessTask decides between
				// success and error by checking whether this message is empty.
				owner.errorMessage = message1;
				// The password typed in the dialog is stored as the account number, which
				// DownloadSuccessTask may then pass to openCertificate as the user ID.
				UserInfoStore.setAccountNo(owner.inputPassword);
				owner.runOnUiThread(new DownloadSuccessTask(this));
         }
         else if (result == OperationResult.FAILED)
         {
         	owner.errorMessage = message1;
         	owner.runOnUiThread(new DownloadFailedTask(this));
         }
         else if (result == OperationResult.CERTIFICATE_PASSWORD_ERROR) {
         	// A password error leaves errorMessage unchanged and shows an alert without any
         	// follow-up query.
         	owner.runOnUiThread(new PasswordErrorTask(this));
         }
     }
 }
