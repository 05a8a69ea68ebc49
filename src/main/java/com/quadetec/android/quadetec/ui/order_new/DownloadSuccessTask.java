/*
 * Runs on the UI thread after a SUCCEEDED download. A null or empty errorMessage counts as real
 * success: the panel reloads, a success toast shows, the saved file is opened and
 * Order.loginSucceeded is set. Otherwise only the message is toasted.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.order.Order;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class DownloadSuccessTask implements Runnable
 { final CertificateResultHandler owner;
 	 DownloadSuccessTask(CertificateResultHandler o) {
		 this.owner = o;
	 }
	 @Override
	 public void run() {
		 
			if(owner.owner.errorMessage == null || owner.owner.errorMessage.length() == 0)
			{
				owner.owner.loadCaInfos();
				ToastHelper.showToastById(owner.owner.activity, ResourceIds2.ca_download_success);
				if (BrokerConfig.isYuanta()) {
					// The file name is SetupConfig.getBroker(), an underscore, the login ID and
					// ".saf", so broker "A" and login "X" give "A_X.saf". The user ID is the login
					// ID when BrokerConfig.isYuanta() holds, and otherwise the account number that
					// CertificateResultHandler has just set.
					owner.owner.openCertificate(SetupConfig.getBroker() + "_" + UserInfoStore.getLoginId() + ".saf", "1234", UserInfoStore.getLoginId());
				}
				else {
					owner.owner.openCertificate(SetupConfig.getBroker() + "_" + UserInfoStore.getLoginId() + ".saf", "1234", UserInfoStore.getAccountNo());
				}
 			Order.loginSucceeded = true;
			} 
			else
			{
				ToastHelper.showToast(owner.owner.activity, owner.owner.errorMessage);
			}
			
			// Runs after either branch, so the update query follows a success and also an error
			// message; its result goes to updateCallback.
			if (SafetyStore.isTaiwanCa()) {
			owner.owner.progressDialog = LoadingDialog.showIndeterminateCancelable(owner.owner.activity, "", Quadetec.getAppContext().getString(ResourceIds2.ca_info_updating_wait), true, true);
			SafetyStore.getInstance().queryOrdersFiltered(UserInfoStore.getLoginId(), owner.owner.inputPassword, true, owner.owner.updateCallback);	
			}
		}
}
