/*
 * Completes a successful certificate operation on the UI thread. If the server sent no info, it
 * shows a success toast, verifies the "<brokerType>_<loginId>.saf" file and sets
 * Q98Order.loggedIn. Otherwise it only shows the server text as a toast. In both cases it rebuilds
 * the preference screen for the static mode, and for Taiwan CA it starts a SafetyStore query.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class CertificateSuccessRunnable implements Runnable {
    final CertificateResultListener owner;

    CertificateSuccessRunnable(CertificateResultListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        // Null or empty pendingInfo is the success case. Any other text is shown instead, and then
        // the certificate is not verified and loggedIn is not set.
        if (this.owner.owner.pendingInfo == null || this.owner.owner.pendingInfo.length() == 0) {
            ToastHelper.showToastById(this.owner.owner, ResourceIds2.ca_download_success);
            if (BrokerConfig.isYuanta()) {
                // The file name is "<brokerType>_<loginId>.saf"; Yuanta passes the login id where
                // other brokers pass the trade password (the certificate's password), as the query
                // pages restore it.
                this.owner.owner.verifyCertificate(BrokerConfig.getBrokerType() + "_" + UserInfoStore.getLoginId() + ".saf", "1234", UserInfoStore.getLoginId());
            } else {
                // In this branch the trade password is caId, which CertificateResultListener
                // stored just before posting this runnable.
                this.owner.owner.verifyCertificate(BrokerConfig.getBrokerType() + "_" + UserInfoStore.getLoginId() + ".saf", "1234", UserInfoStore.getTradePassword());
            }
            Q98Order.loggedIn = true;
        } else {
            ToastHelper.showToast(this.owner.owner, this.owner.owner.pendingInfo);
        }
        // The screen is rebuilt in both branches, before any SafetyStore query starts.
        this.owner.owner.setPreferenceScreen(this.owner.owner.buildPreferenceScreen(Q98OrderCAMgtActivity.mode));
        if (SafetyStore.isTaiwanCa()) {
            this.owner.owner.progressDialog = LoadingDialog.showIndeterminateCancelable(this.owner.owner, "", Quadetec.getAppContext().getString(ResourceIds2.ca_info_updating_wait), true, true);
            // The only difference from the failure path's query is that this call passes true
            // instead of false.
            SafetyStore.getInstance().queryOrdersFiltered(UserInfoStore.getLoginId(), Q98OrderCAMgtActivity.caId, true, this.owner.owner.updateCallback);
        }
    }
}
