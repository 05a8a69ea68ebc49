/*
 * Takes the account-management outcome and queues UI work on the owning Q98Order: a success
 * runnable, or a failure runnable, and then in both cases the screen's refreshRunnable.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.ResultListener;

class AccountManageResultListener implements ResultListener {
    final Q98Order owner;

    AccountManageResultListener(Q98Order order) {
        this.owner = order;
    }

    @Override
    public void onResult(boolean isOk, String info) {
        if (isOk) {
            this.owner.runOnUiThread(new AccountManageSuccessRunnable(this));
        } else {
            // This is stored before the failure runnable is posted, so the dialog can read it when
            // it runs.
            this.owner.lastMessage = info;
            this.owner.runOnUiThread(new AccountManageFailedRunnable(this));
        }
        // This is queued after the outcome runnable, so it runs after it on the UI thread.
        this.owner.runOnUiThread(this.owner.refreshRunnable);
    }
}
