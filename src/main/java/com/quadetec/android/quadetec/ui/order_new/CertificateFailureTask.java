/*
 * Runs on the UI thread after a failed certificate download. It shows an alert with the failure
 * text followed by the detail in pendingDetail. Then, when the SafetyStore CA check returns true,
 * it opens a cancelable loading dialog and queries SafetyStore for pendingSubject with the false
 * flag, with results going to updateCallback. The loading dialog is kept in loadingDialog so a
 * later result handler can dismiss it.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.app.AlertDialog;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class CertificateFailureTask implements Runnable {
    final CertificateResultListener owner;

    CertificateFailureTask(CertificateResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(owner.owner.context).setIcon(null).setTitle("").setMessage(
            Quadetec.getAppContext().getString(ResourceIds2.ca_download_failed) + owner.owner.pendingDetail)
            .setPositiveButton(ResourceIds2.ok_btn, new CertificateFailureOkListener(this)).show();
        // show() returns at once, so the refresh starts without waiting for the user to press OK.
        if (SafetyStore.isTaiwanCa()) {
            owner.owner.loadingDialog = LoadingDialog.showIndeterminateCancelable(owner.owner.context, "",
                Quadetec.getAppContext().getString(ResourceIds2.ca_info_updating_wait), true, true);
            SafetyStore.getInstance().queryOrdersFiltered(
                UserInfoStore.getLoginId(),
                owner.owner.pendingSubject,
                false,
                owner.owner.updateCallback);
        }
    }
}
