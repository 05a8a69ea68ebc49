/*
 * OK button of the login result dialog. It shows the activity's dialog 0 when savedId equals
 * "00001" or contains the fixed message, or when LoginManager's mode is 3; otherwise it only lets
 * the dialog close.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.LoginManager;

/**
 * Dialog listener for login result.
 */
class LoginResultDialogListener implements DialogInterface.OnClickListener {

    final LoginResultDialogRunnable outer;

    LoginResultDialogListener(LoginResultDialogRunnable runnable) {
        outer = runnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (outer.outer.activity.savedId.equals("00001")
                || outer.outer.activity.savedId.contains("\u5bc6\u78bc\u6b63\u78ba,\u8acb\u8b8a\u66f4\u5bc6\u78bc")
                || LoginManager.getMode() == 3) {
            outer.outer.activity.showDialog(0);
        }
    }
}
