/*
 * Button handler for the account-management failure dialog; its click does nothing, so pressing OK
 * only closes the dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class AccountManageFailedOkListener implements DialogInterface.OnClickListener {
    final AccountManageFailedRunnable owner;

    AccountManageFailedOkListener(AccountManageFailedRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
