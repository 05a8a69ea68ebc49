/*
 * Runs on the UI thread after a failed result reaches LoginResultListener. It shows savedId after
 * a Login_success or Login_failed prefix, in a dialog whose OK button goes to
 * LoginResultDialogListener.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Runnable that shows the login result dialog (success/failure with message).
 */
class LoginResultDialogRunnable implements Runnable {

    final LoginResultListener outer;

    LoginResultDialogRunnable(LoginResultListener listener) {
        outer = listener;
    }

    @Override
    public void run() {
        String message;
        // The same two savedId tests as the OK button choose the success prefix, so a failure
        // callback carrying those texts still reads as success. savedId must not be null here.
        if (outer.activity.savedId.equals("00001")
                || outer.activity.savedId.contains("\u5bc6\u78bc\u6b63\u78ba,\u8acb\u8b8a\u66f4\u5bc6\u78bc")) {
            message = Quadetec.getAppContext().getString(ResourceIds2.Login_success) + outer.activity.savedId;
        } else {
            message = Quadetec.getAppContext().getString(ResourceIds2.Login_failed) + outer.activity.savedId;
        }
        new AlertDialog.Builder(outer.activity)
                .setIcon(null)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton(ResourceIds2.ok_btn, new LoginResultDialogListener(this))
                .show();
    }
}
