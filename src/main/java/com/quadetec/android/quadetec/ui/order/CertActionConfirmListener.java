/*
 * Handles the OK button of the certificate password dialog on Q98OrderCAMgtActivity. It copies the
 * typed password into the static caId, then uses the static selectedAction to pick the request.
 * Action 0 calls SafetyStore.queryOrders with the activity's loginCallback. Action 1 calls
 * cancelOrder with its extendCallback. Each request first shows a cancelable loading dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class CertActionConfirmListener implements DialogInterface.OnClickListener {
    final Q98OrderCAMgtActivity owner;

    CertActionConfirmListener(Q98OrderCAMgtActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The password is kept in a static field because CertificateResultListener and the success
        // and failure runnables read caId after this dialog has closed.
        Q98OrderCAMgtActivity.caId = this.owner.pwdEditText.getText().toString();
        // An empty password falls through to the retry toast. With a non-empty password, a
        // selectedAction other than 0 or 1 returns with no request and no toast.
        if (Q98OrderCAMgtActivity.caId.length() > 0) {
            if (Q98OrderCAMgtActivity.selectedAction == 0) {
                // The activity holds the dialog so that CertificateResultListener can dismiss it
                // when the result arrives.
                this.owner.progressDialog = LoadingDialog.showIndeterminateCancelable(this.owner, "", Quadetec.getAppContext().getString(ResourceIds2.ca_downloading_wait), true, true);
                SafetyStore.getInstance().queryOrders(UserInfoStore.getLoginId(), Q98OrderCAMgtActivity.caId, this.owner.loginCallback);
                return;
            } else if (Q98OrderCAMgtActivity.selectedAction == 1) {
                this.owner.progressDialog = LoadingDialog.showIndeterminateCancelable(this.owner, "", Quadetec.getAppContext().getString(ResourceIds2.ca_extending_wait), true, true);
                SafetyStore.getInstance().cancelOrder(UserInfoStore.getLoginId(), Q98OrderCAMgtActivity.caId, this.owner.extendCallback);
                return;
            } else {
                return;
            }
        }
        ToastHelper.showToastById(this.owner, ResourceIds2.nopw_retry);
    }
}
