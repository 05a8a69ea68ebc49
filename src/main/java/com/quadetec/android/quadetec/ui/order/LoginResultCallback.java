/*
 * Handles the login result for Q98Order. It first dismisses the loading dialog. On failure it
 * stores the info and posts an error toast. On success it posts LoginRetryRunnable2 only if
 * downloadAfterLogin was set.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.ResultCallback3;

class LoginResultCallback implements ResultCallback3 {
    final Q98Order owner;

    LoginResultCallback(Q98Order order) {
        this.owner = order;
    }

    @Override
    public void onResult(boolean succeeded, String info) {
        if (this.owner.progressDialog != null && this.owner.progressDialog.isShowing()) {
            this.owner.progressDialog.dismiss();
        }
        if (!succeeded) {
            this.owner.lastMessage = info;
            this.owner.runOnUiThread(new LoginErrorRunnable(this));
        } else if (this.owner.downloadAfterLogin) {
            // The flag is cleared before posting, so a later successful result does not trigger
            // the follow-up again.
            this.owner.downloadAfterLogin = false;
            this.owner.runOnUiThread(new LoginRetryRunnable2(this));
        }
    }
}
