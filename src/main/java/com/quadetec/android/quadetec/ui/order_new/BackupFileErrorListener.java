/*
 * Handles the OK button of the alert shown when the backup file cannot be opened or storage is
 * unmounted, and only dismisses that dialog.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class BackupFileErrorListener
implements DialogInterface.OnClickListener {
    final CertBackupListener parent;

    BackupFileErrorListener(CertBackupListener certBackupListener) {
        this.parent = certBackupListener;
    }

    public void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
    }
}
