/*
 * Runs on the UI thread to show, as a toast, the login failure text that LoginResultCallback
 * stored in lastMessage; a null or empty message shows nothing.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class LoginErrorRunnable implements Runnable {
    final LoginResultCallback owner;

    LoginErrorRunnable(LoginResultCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        if (this.owner.owner.lastMessage != null && this.owner.owner.lastMessage.length() > 0) {
            ToastHelper.showToast(this.owner.owner, this.owner.owner.lastMessage);
        }
    }
}
