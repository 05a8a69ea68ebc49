/*
 * Receives the SafetyStore certificate result for Q98OrderCAMgtActivity. It dismisses the
 * activity's loading dialog, then posts a success, failure or wrong-password runnable to the UI
 * thread.
 */
package com.quadetec.android.quadetec.ui.order;

import android.util.Log;

import com.quadetec.android.quadetec.data.order.OperationResult;
import com.quadetec.android.quadetec.data.order.ResultListener3;
import com.quadetec.android.quadetec.data.order.UserInfoStore;

class CertificateResultListener implements ResultListener3 {
    final Q98OrderCAMgtActivity owner;

    CertificateResultListener(Q98OrderCAMgtActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onResult(OperationResult result, String info) {
        Log.d("CertificateResult", "CertificateResult = " + result);
        // The dialog is dismissed on the calling thread before any runnable is posted. The null
        // check allows for no dialog having been shown.
        if (this.owner.progressDialog != null && this.owner.progressDialog.isShowing()) {
            this.owner.progressDialog.dismiss();
        }
        if (result == OperationResult.SUCCEEDED) {
            this.owner.pendingInfo = info;
            // On success, the password typed in the confirm dialog (caId) becomes the stored trade
            // password, which CertificateSuccessRunnable may then use.
            UserInfoStore.setTradePassword(Q98OrderCAMgtActivity.caId);
            this.owner.runOnUiThread(new CertificateSuccessRunnable(this));
        } else if (result == OperationResult.FAILED) {
            this.owner.pendingInfo = info;
            this.owner.runOnUiThread(new CertificateFailedRunnable(this));
        } else if (result == OperationResult.CERTIFICATE_PASSWORD_ERROR) {
            this.owner.runOnUiThread(new CertificatePasswordErrorRunnable(this));
        }
    }
}
