/*
 * Reports a failed certificate result on the UI thread. It shows a dialog with the failure text
 * followed by pendingInfo. When SafetyStore.isTaiwanCa() is true, it also starts a filtered
 * SafetyStore query whose result goes to the activity's updateCallback.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class CertificateFailedRunnable implements Runnable {
    final CertificateResultListener owner;

    CertificateFailedRunnable(CertificateResultListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        // CertificateResultListener sets pendingInfo just before posting this runnable, and it is
        // appended with no separator.
        new AlertDialog.Builder(this.owner.owner).setIcon(null).setTitle("").setMessage(Quadetec.getAppContext().getString(ResourceIds2.ca_download_failed) + this.owner.owner.pendingInfo).setPositiveButton(ResourceIds2.ok_btn, new CertificateFailedOkListener(this)).show();
        // The query starts without waiting for the failure dialog to close, so its loading dialog
        // appears at once. It passes false where the success path passes true.
        if (SafetyStore.isTaiwanCa()) {
            this.owner.owner.progressDialog = LoadingDialog.showIndeterminateCancelable(this.owner.owner, "", Quadetec.getAppContext().getString(ResourceIds2.ca_info_updating_wait), true, true);
            SafetyStore.getInstance().queryOrdersFiltered(UserInfoStore.getLoginId(), Q98OrderCAMgtActivity.caId, false, this.owner.owner.updateCallback);
        }
    }
}
