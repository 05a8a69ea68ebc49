/*
 * Receives the certificate operation result for OrderCAMgtActivity. It logs the result and closes
 * the progress dialog if one is showing. It then picks the follow-up by outcome. On success it
 * keeps the returned text, saves the pending password as the trade password and queues the success
 * task on the UI thread. On failure it keeps the text and queues the failure task. A certificate
 * password error queues only the error runnable, and any other result just closes the dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.util.Log;

import com.quadetec.android.quadetec.data.order.OperationResult;
import com.quadetec.android.quadetec.data.order.ResultListener3;
import com.quadetec.android.quadetec.data.order.UserInfoStore;

class CertificateResultCallback implements ResultListener3 {
    final OrderCAMgtActivity activity;

    CertificateResultCallback(OrderCAMgtActivity orderCAMgtActivity) {
        this.activity = orderCAMgtActivity;
    }

    @Override
    public void onResult(OperationResult response, String string) {
        Log.d("CertificateResult", "CertificateResult = " + response);
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        if (response == OperationResult.SUCCEEDED) {
            this.activity.savedText = string;
            UserInfoStore.setTradePassword(OrderCAMgtActivity.pendingPassword);
            this.activity.runOnUiThread(new CertDownloadSuccessTask(this));
        } else if (response == OperationResult.FAILED) {
            this.activity.savedText = string;
            this.activity.runOnUiThread(new DownloadFailedTask(this));
        } else if (response == OperationResult.CERTIFICATE_PASSWORD_ERROR) {
            this.activity.runOnUiThread(new PasswordErrorRunnable(this));
        }
    }
}
