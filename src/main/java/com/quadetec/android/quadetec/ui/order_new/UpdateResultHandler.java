/*
 * Receives the update query started by either download task, dismisses the progress dialog that
 * task showed, and posts a toast task on the UI thread chosen by the result.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.order.OperationResult;
import com.quadetec.android.quadetec.data.order.ResultListener3;

class UpdateResultHandler implements ResultListener3 { final CertificateActivity owner;
 	 UpdateResultHandler(CertificateActivity o) {
		 this.owner = o;
	 }
	 @Override
	 public void onResult(OperationResult result, String message1) {
		 if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
        	owner.progressDialog.dismiss();
        }
        
        if (result == OperationResult.SUCCEEDED) {        	
        	owner.runOnUiThread(new UpdateSuccessTask(this));
        	
        } else if (result == OperationResult.FAILED) {
			// Only FAILED stores the message, because only UpdateFailedTask reads it.
			owner.errorMessage = message1;
			owner.runOnUiThread(new UpdateFailedTask(this));
			
        } else if (result == OperationResult.CERTIFICATE_PASSWORD_ERROR) {
        	owner.runOnUiThread(new UpdatePasswordErrorTask(this));
        }
    }
 }
