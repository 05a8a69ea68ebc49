/*
 * Runs on the UI thread after a FAILED download. It shows an alert made of the failure text
 * followed by errorMessage.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.app.AlertDialog;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class DownloadFailedTask implements Runnable
 { final CertificateResultHandler owner;
 	 DownloadFailedTask(CertificateResultHandler o) {
		 this.owner = o;
	 }
	 @Override
	 public void run() {
		 new AlertDialog.Builder(owner.owner.activity).setIcon(null).setTitle("")
 		.setMessage(Quadetec.getAppContext().getString(ResourceIds2.ca_download_failed) + owner.owner.errorMessage)
 		.setPositiveButton(ResourceIds2.ok_btn, new DownloadFailedDialogListener(this))
 		.show();	    			
 			// Even after a failure, an update query runs when SafetyStore.isTaiwanCa() holds, with
 			// false as the third argument where DownloadSuccessTask passes true.
 			// UpdateResultHandler receives the result and dismisses the progress dialog shown
 			// here.
 			if (SafetyStore.isTaiwanCa()) {
    			owner.owner.progressDialog = LoadingDialog.showIndeterminateCancelable(owner.owner.activity, "", Quadetec.getAppContext().getString(ResourceIds2.ca_info_updating_wait), true, true);
    			SafetyStore.getInstance().queryOrdersFiltered(UserInfoStore.getLoginId(), owner.owner.inputPassword, false, owner.owner.updateCallback);	
 			}		
		}
}
