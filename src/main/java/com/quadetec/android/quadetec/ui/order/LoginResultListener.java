/*
 * Receives the login outcome and closes any progress dialog that is showing; once activityReady is
 * false it does nothing more. A success posts LoginSuccessRunnable2 to the UI thread. A failure
 * first stores the message in savedId, which the posted LoginResultDialogRunnable then reads.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.ResultListener;

/**
 * ResultListener for login success/failure.
 */
class LoginResultListener implements ResultListener {

    final Q98OrderSetupActivity activity;

    LoginResultListener(Q98OrderSetupActivity owner) {
        activity = owner;
    }

    @Override
    public void onResult(boolean flag, String s) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (!Q98OrderSetupActivity.activityReady) {
            return;
        }
        if (flag) {
            activity.runOnUiThread(new LoginSuccessRunnable2(this));
            return;
        }
        activity.savedId = s;
        activity.runOnUiThread(new LoginResultDialogRunnable(this));
    }
}
