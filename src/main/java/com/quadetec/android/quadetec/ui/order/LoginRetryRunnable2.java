/*
 * Calls login() on the screen held as the callback's owner each time it runs.
 */
package com.quadetec.android.quadetec.ui.order;

class LoginRetryRunnable2 implements Runnable {
    final LoginResultCallback owner;

    LoginRetryRunnable2(LoginResultCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        this.owner.owner.login();
    }
}
