/*
 * Runs on the UI thread after a failed password change. It sets the failure title, then removes
 * and shows dialog 500 so it is built again with that title instead of reusing the cached one.
 */
package com.quadetec.android.quadetec.ui.order_new;

class ChangePasswordFailedTask implements Runnable {
    final ChangePasswordReplyListener owner;

    ChangePasswordFailedTask(ChangePasswordReplyListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.messageTitle = "密碼變更失敗";
        this.owner.owner.removeDialog(500);
        this.owner.owner.showDialog(500);
    }
}
