/*
 * OK handler for the certificate password dialog. It saves the typed password on the activity, and
 * if the password is non-empty and downloadState is 0, it shows a progress dialog and starts the
 * download. The download result goes to downloadCallback.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.SetupItem;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class PasswordDialogPositiveListener implements DialogInterface.OnClickListener { final CertificateActivity owner;
 	 PasswordDialogPositiveListener(CertificateActivity o) {
		 this.owner = o;
	 }
	 @Override
	 public void onClick(DialogInterface dialog, int which) {
             // Stored on the activity, not in a local variable, because the download and update
             // result paths read it later.
             owner.inputPassword = owner.pwdInput.getText().toString();
             if (owner.inputPassword.length() > 0)
             {
            	 // When downloadState is not 0, a non-empty password does nothing at all.
            	 if (CertificateActivity.downloadState == 0)
            	 {
            	    	// The broker ID comes from setupList at brokerIndex, the same lookup used
            	    	// by the activity's database queries.
            	    	int internalId = SetupConfig.setupList.get(owner.brokerIndex).brokerId;           
               		owner.progressDialog = LoadingDialog.showIndeterminateCancelable(owner.activity, "", Quadetec.getAppContext().getString(ResourceIds2.ca_downloading_wait), true, true);
               		// Sends cpId, the login password from the intent, the typed certificate
               		// password and the broker ID together.
               		SafetyStore.getInstance().queryOrdersPaged(owner.cpId, owner.password, owner.inputPassword, owner.downloadCallback, internalId);
            	 }
            }
            else
            {
            	// An empty password gives only a retry toast and sends no request.
            	ToastHelper.showToastById(owner.activity, ResourceIds2.nopw_retry);
            }
         }
     }
