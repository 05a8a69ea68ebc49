/*
 * Handles the OK button of the alert shown after a successful restore, and only dismisses that
 * dialog.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class BackupSuccessListener
implements DialogInterface.OnClickListener {
    final CertBackupListener parent;

    BackupSuccessListener(CertBackupListener certBackupListener) {
        this.parent = certBackupListener;
    }

    public void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
    }
}
