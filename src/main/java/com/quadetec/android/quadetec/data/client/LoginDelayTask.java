/*
 * Runs on the UI thread after a successful login: hides the login dialog, then posts a
 * LoginFinishTask 500 ms later on that thread's Handler.
 */
package com.quadetec.android.quadetec.data.client;

import android.os.Handler;

import com.quadetec.android.quadetec.Quadetec;

class LoginDelayTask implements Runnable {

    final LoginResponseHandler loginResponseHandler;

    LoginDelayTask(LoginResponseHandler loginResponseHandler) {
        this.loginResponseHandler = loginResponseHandler;
    }

    @Override
    public void run() {
        Quadetec.showLoginDialog(false);
        new Handler().postDelayed(new LoginFinishTask(this), 500);
    }

}
