/*
 * Posted by ActivityLogin 60 seconds after a login starts. It acts only if the screen is not
 * finishing and its captured dialog is still showing, then closes that dialog and shows a
 * login-failure toast. If a response has already dismissed the dialog, it does nothing.
 */
package com.quadetec.android.q98.ui.register;

import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class LoginTimeoutRunnable implements Runnable {
    final ActivityLogin login;
    private final LoadingDialog dialog;

    LoginTimeoutRunnable(ActivityLogin activityLogin, LoadingDialog dialog2) {
        this.login = activityLogin;
        this.dialog = dialog2;
    }

    @Override
    public void run() {
        if (!login.activity.isFinishing() && dialog.isShowing()) {
            dialog.dismiss();
            ToastHelper.showToast(login.activity, login.getResources().getString(ResourceIds2.login_failure_error));
        }
    }

}
