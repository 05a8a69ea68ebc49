/*
 * Runs on the UI thread after a successful certificate download. An empty or null pendingDetail
 * means plain success: it shows a toast, passes the certificate file name to the activity and
 * marks the order login as succeeded. A non-empty detail is shown as a toast instead, and no login
 * is recorded. In both cases, when the SafetyStore CA check is true, it opens a cancelable loading
 * dialog and queries with the true flag for pendingSubject, sending results to updateCallback.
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

class CertificateSuccessTask implements Runnable {
    final CertificateResultListener owner;

    CertificateSuccessTask(CertificateResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.pendingDetail == null || owner.owner.pendingDetail.length() == 0) {
            ToastHelper.showToastById(owner.owner.context, ResourceIds2.ca_download_success);
            if (BrokerConfig.isYuanta()) {
                // The file name is the broker, an underscore, the login id and ".saf"; broker "B1"
                // with login "A1" gives "B1_A1.saf". The third argument is the login id when
                // BrokerConfig's broker check is true, and the stored account number otherwise.
                owner.owner.onCertificateResult(SetupConfig.getBroker() + "_" + UserInfoStore.getLoginId() + ".saf",
                    "1234", UserInfoStore.getLoginId());
            } else {
                owner.owner.onCertificateResult(SetupConfig.getBroker() + "_" + UserInfoStore.getLoginId() + ".saf",
                    "1234", UserInfoStore.getAccountNo());
            }
            Order.loginSucceeded = true;
        } else {
            ToastHelper.showToast(owner.owner.context, owner.owner.pendingDetail);
        }
        if (SafetyStore.isTaiwanCa()) {
            // The loading dialog is stored in loadingDialog so a later result handler can close
            // it.
            owner.owner.loadingDialog = LoadingDialog.showIndeterminateCancelable(owner.owner.context, "",
                Quadetec.getAppContext().getString(ResourceIds2.ca_info_updating_wait), true, true);
            SafetyStore.getInstance().queryOrdersFiltered(
                UserInfoStore.getLoginId(),
                owner.owner.pendingSubject,
                true,
                owner.owner.updateCallback);
        }
    }
}
