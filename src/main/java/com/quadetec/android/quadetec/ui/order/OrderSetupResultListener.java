/*
 * Handles the setup request result and dismisses any progress dialog that is showing. On failure
 * it stores the message in savedId and posts SetupErrorToastRunnable to show it. Either way,
 * downloadAccountData(false) then runs directly on the callback's thread.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.ResultCallback3;

/**
 * Callback for the order setup result.
 */
class OrderSetupResultListener implements ResultCallback3 {

    final Q98OrderSetupActivity activity;

    OrderSetupResultListener(Q98OrderSetupActivity owner) {
        activity = owner;
    }

    @Override
    public void onResult(boolean flag, String s) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (!flag) {
            activity.savedId = s;
            activity.runOnUiThread(new SetupErrorToastRunnable(this));
            activity.downloadAccountData(false);
            return;
        }
        // Success: chain into downloadAccountData
        activity.downloadAccountData(false);
    }
}
