/*
 * Receives the outcome of an operation from whatever thread calls it and closes the activity's
 * progress dialog if it is showing. It then posts one of three runnables to the UI thread. On
 * SUCCEEDED it first saves the static caId through UserInfoStore.setTradePassword. On FAILED it
 * stores the error text in activity.pendingInfo for the failure toast; any other result only
 * closes the dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OperationResult;
import com.quadetec.android.quadetec.data.order.ResultListener3;
import com.quadetec.android.quadetec.data.order.UserInfoStore;

class CaExtendCallback implements ResultListener3 {
    final Q98OrderCAMgtActivity activity;

    CaExtendCallback(Q98OrderCAMgtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(OperationResult result, String errorMessage) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (result == OperationResult.SUCCEEDED) {
            UserInfoStore.setTradePassword(Q98OrderCAMgtActivity.caId);
            activity.runOnUiThread(new CaExtendSuccessRunnable(this));
        } else if (result == OperationResult.FAILED) {
            // pendingInfo is set before the runnable is posted, because CaExtendFailedRunnable2
            // reads it only when it later runs.
            activity.pendingInfo = errorMessage;
            activity.runOnUiThread(new CaExtendFailedRunnable2(this));
        } else if (result == OperationResult.CERTIFICATE_PASSWORD_ERROR) {
            activity.runOnUiThread(new CaExtendPwErrorRunnable(this));
        }
    }
}
