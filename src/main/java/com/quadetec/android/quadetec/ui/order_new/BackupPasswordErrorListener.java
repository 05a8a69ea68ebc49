/*
 * Handles the OK button of the wrong-password alert shown during a restore, and only dismisses
 * that dialog.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class BackupPasswordErrorListener
implements DialogInterface.OnClickListener {
    final CertBackupListener parent;

    BackupPasswordErrorListener(CertBackupListener certBackupListener) {
        this.parent = certBackupListener;
    }

    public void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
    }
}
