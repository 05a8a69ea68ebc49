/*
 * Receives the result of a certificate update. It dismisses the loading dialog if showing, then
 * posts a success, failure or password-error toast task to the UI thread. Any other result only
 * closes the dialog.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.order.OperationResult;
import com.quadetec.android.quadetec.data.order.ResultListener3;

class UpdateResultListener implements ResultListener3 {
    final CertificateActivity2 owner;

    UpdateResultListener(CertificateActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(OperationResult result, String code) {
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
        if (result == OperationResult.SUCCEEDED) {
            owner.runOnUiThread(new UpdateSuccessTask2(this));
        } else if (result == OperationResult.FAILED) {
            // Only the failure path stores the code, because only UpdateFailureTask shows it.
            owner.pendingDetail = code;
            owner.runOnUiThread(new UpdateFailureTask(this));
        } else if (result == OperationResult.CERTIFICATE_PASSWORD_ERROR) {
            owner.runOnUiThread(new UpdatePasswordErrorTask2(this));
        }
    }
}
