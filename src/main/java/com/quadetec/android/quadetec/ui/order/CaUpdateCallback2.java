/*
 * Receives an operation result on any thread, closes the activity's progress dialog if it is
 * showing, and posts one of three runnables to the UI thread. On FAILED it stores the error text
 * in activity.pendingInfo first. Unlike CaExtendCallback, success saves no trade password, and
 * unlisted results only close the dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OperationResult;
import com.quadetec.android.quadetec.data.order.ResultListener3;

class CaUpdateCallback2 implements ResultListener3 {
    final Q98OrderCAMgtActivity activity;

    CaUpdateCallback2(Q98OrderCAMgtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(OperationResult result, String errorMessage) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (result == OperationResult.SUCCEEDED) {
            activity.runOnUiThread(new CaUpdateSuccessRunnable2(this));
        } else if (result == OperationResult.FAILED) {
            // Set before posting, since CaUpdateFailedRunnable2 reads pendingInfo when it runs
            // rather than when it is created.
            activity.pendingInfo = errorMessage;
            activity.runOnUiThread(new CaUpdateFailedRunnable2(this));
        } else if (result == OperationResult.CERTIFICATE_PASSWORD_ERROR) {
            activity.runOnUiThread(new CaUpdatePwErrorRunnable(this));
        }
    }
}
