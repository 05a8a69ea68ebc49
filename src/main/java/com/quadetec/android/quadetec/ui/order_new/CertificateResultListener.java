/*
 * Receives the outcome of a certificate download. It closes the loading dialog, then posts a
 * success, failure or password-error task to the UI thread. Dialogs and toasts therefore run on
 * the main thread whichever thread delivers the result.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.util.Log;

import com.quadetec.android.quadetec.data.order.OperationResult;
import com.quadetec.android.quadetec.data.order.ResultListener3;
import com.quadetec.android.quadetec.data.order.UserInfoStore;

class CertificateResultListener implements ResultListener3 {
    final CertificateActivity2 owner;

    CertificateResultListener(CertificateActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(OperationResult result, String code) {
        Log.d("CertificateResult", "CertificateResult = " + result);
        // The dialog is dismissed for every result, including outcomes not handled below, so it
        // does not stay up after any reply.
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
        // pendingDetail and the account number are written before posting, so the posted tasks
        // read this reply's values.
        if (result == OperationResult.SUCCEEDED) {
            owner.pendingDetail = code;
            UserInfoStore.setAccountNo(owner.pendingSubject);
            owner.runOnUiThread(new CertificateSuccessTask(this));
        } else if (result == OperationResult.FAILED) {
            owner.pendingDetail = code;
            owner.runOnUiThread(new CertificateFailureTask(this));
        } else if (result == OperationResult.CERTIFICATE_PASSWORD_ERROR) {
            owner.runOnUiThread(new CertificatePasswordErrorTask(this));
        }
    }
}
