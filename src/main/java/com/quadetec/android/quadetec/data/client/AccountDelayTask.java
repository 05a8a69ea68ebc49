/*
 * Runs on the UI thread after an account response: hides the login dialog via
 * Quadetec.showLoginDialog(false), then posts an AccountFinishTask 500 ms later on that thread's
 * Handler.
 */
package com.quadetec.android.quadetec.data.client;

import android.os.Handler;

import com.quadetec.android.quadetec.Quadetec;

class AccountDelayTask implements Runnable {

    final AccountInfoHandler accountInfoHandler;

    AccountDelayTask(AccountInfoHandler accountInfoHandler) {
        this.accountInfoHandler = accountInfoHandler;
    }

    @Override
    public void run() {
        Quadetec.showLoginDialog(false);
        new Handler().postDelayed(new AccountFinishTask(this), 500);
    }

}
