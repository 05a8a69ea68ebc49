/*
 * Handles the OK button of the wrong-password alert during save. It clears the backup activity's
 * password field, reached through the SaveCertClickListener parent, then dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class PasswordMismatchListener
implements DialogInterface.OnClickListener {
    final SaveCertClickListener parent;

    PasswordMismatchListener(SaveCertClickListener saveCertClickListener) {
        this.parent = saveCertClickListener;
    }

    public void onClick(DialogInterface dialogInterface, int n) {
        this.parent.parent.passwordInput.setText((CharSequence)"");
        dialogInterface.dismiss();
    }
}
