/*
 * Runs after a certificate download finishes and works on the activity held by the owning
 * callback. An empty or null savedText on that activity counts as success. On success it shows a
 * success toast, verifies the certificate file named from the broker type and login id, and sets
 * the shared Order.loginSucceeded flag. Otherwise savedText is shown as the message. In both cases
 * the preference screen is rebuilt. For a Taiwan CA the task also shows a cancelable loading
 * dialog and starts a filtered order query that reports to the activity's updateCallback.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class CertDownloadSuccessTask implements Runnable {
	final CertificateResultCallback owner;

	CertDownloadSuccessTask(CertificateResultCallback owner) {
		this.owner = owner;
	}

	public void run() {
		if ((this.owner.activity.savedText == null)
				|| (this.owner.activity.savedText.length() == 0)) {

			 ToastHelper.showToastById(this.owner.activity,
			 ResourceIds2.ca_download_success);

			// The third verifyCertificate argument is the login id for Yuanta and the trade
			// password for every other broker. The file name is the broker type, an underscore,
			// the login id and .saf, so broker type B and login A1 give B_A1.saf.
			if (BrokerConfig.isYuanta())
				this.owner.activity.verifyCertificate(
						BrokerConfig.getBrokerType() + "_"
								+ UserInfoStore.getLoginId() + ".saf", "1234",
						UserInfoStore.getLoginId());
			else
				this.owner.activity.verifyCertificate(
						BrokerConfig.getBrokerType() + "_"
								+ UserInfoStore.getLoginId() + ".saf", "1234",
						UserInfoStore.getTradePassword());

			Order.loginSucceeded = true;

		} else {
			ToastHelper.showToast(this.owner.activity,
					this.owner.activity.savedText);
		}

		this.owner.activity.setPreferenceScreen(this.owner.activity.buildPreferenceScreen(OrderCAMgtActivity.currentScreen));

		if (SafetyStore.isTaiwanCa()) {
			this.owner.activity.progressDialog = LoadingDialog
					.showIndeterminateCancelable(
							this.owner.activity,
							"",
							Quadetec.getAppContext().getString(
									ResourceIds2.ca_info_updating_wait), true,
							true);
			SafetyStore.getInstance().queryOrdersFiltered(
					UserInfoStore.getLoginId(),
					OrderCAMgtActivity.pendingPassword, true,
					this.owner.activity.updateCallback);
		}
	}
}
