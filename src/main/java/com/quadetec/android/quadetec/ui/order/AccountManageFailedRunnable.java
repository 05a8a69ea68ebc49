/*
 * Runs on the UI thread to show an account-management failure dialog, using the failure text that
 * AccountManageResultListener stored in the Q98Order screen's lastMessage.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;

class AccountManageFailedRunnable implements Runnable {
    final AccountManageResultListener owner;

    AccountManageFailedRunnable(AccountManageResultListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        // The localized failure text and lastMessage are joined with no separator, and a null
        // lastMessage would be appended as "null".
        new AlertDialog.Builder(this.owner.owner).setIcon(null).setTitle("").setMessage(Quadetec.getAppContext().getString(ResourceIds2.acc_manage_failed) + this.owner.owner.lastMessage).setPositiveButton(ResourceIds2.ok_btn, new AccountManageFailedOkListener(this)).show();
    }
}
