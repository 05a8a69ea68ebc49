/*
 * Handles a dialog button in OrderCAMgtActivity. It stores the typed password in the activity's
 * static pendingPassword, then uses the static menuAction to choose which cancelable progress
 * dialog to show and which SafetyStore request to start. Each request reports through a callback
 * held by the activity. An empty password gets a retry toast and sends no request.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class CertDownloadListener
implements DialogInterface.OnClickListener {

    /**
     * Activity whose password field, progress dialog slot and callbacks the click uses.
     */
    final OrderCAMgtActivity activity;

    CertDownloadListener(
            OrderCAMgtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(
            DialogInterface dialog, int which) {
        // Stored in a static field before the length check, so even an empty entry replaces any
        // earlier value.
        OrderCAMgtActivity.pendingPassword =
            activity.pwdEditText.getText()
                .toString();
        if (OrderCAMgtActivity.pendingPassword
                .length() > 0) {
            // menuAction 0 shows the downloading text and calls queryOrders with restoreCallback.
            // menuAction 1 shows the extending text and calls cancelOrder with downloadCallback.
            // Any other value does nothing beyond storing the password.
            if (OrderCAMgtActivity.menuAction == 0) {
                // Stored on the activity, replacing any earlier dialog reference held there.
                activity.progressDialog =
                    LoadingDialog
                        .showIndeterminateCancelable(
                            activity, "",
                            Quadetec.getAppContext()
                                .getString(
                                    ResourceIds2
                                        .ca_downloading_wait),
                            true, true);
                SafetyStore.getInstance()
                    .queryOrders(
                        UserInfoStore.getLoginId(),
                        OrderCAMgtActivity
                            .pendingPassword,
                        activity.restoreCallback);
            } else if (OrderCAMgtActivity.menuAction
                    == 1) {
                activity.progressDialog =
                    LoadingDialog
                        .showIndeterminateCancelable(
                            activity, "",
                            Quadetec.getAppContext()
                                .getString(
                                    ResourceIds2
                                        .ca_extending_wait),
                            true, true);
                SafetyStore.getInstance()
                    .cancelOrder(
                        UserInfoStore.getLoginId(),
                        OrderCAMgtActivity
                            .pendingPassword,
                        activity.downloadCallback);
            }
        } else {
            // Only an empty string reaches here. Whitespace counts as a password because the
            // length is checked without trimming.
            ToastHelper.showToastById(
                activity,
                ResourceIds2.nopw_retry);
        }
    }
}
