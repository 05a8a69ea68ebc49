/*
 * Login result listener that startLogin registers. It dismisses the loading dialog and posts
 * LoginErrorRunnable to the UI thread with the result code and message, and ignores the login
 * type.
 */
package com.quadetec.android.q98.ui.register;

import com.quadetec.android.quadetec.data.client.ConnectionListener;

class LoginResponseCallback implements ConnectionListener {
    final ActivityLogin login;

    LoginResponseCallback(ActivityLogin login) {
        this.login = login;
    }

    @Override
    public void onConnectionEvent(String message, int loginResult, int user_loginType) {
        login.dismissLoading();
        login.runOnUiThread(new LoginErrorRunnable(this, loginResult, message));
    }

}
