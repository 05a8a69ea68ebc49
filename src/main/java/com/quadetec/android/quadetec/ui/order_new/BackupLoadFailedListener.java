/*
 * Handles the OK button of the alert shown when a certificate file cannot be loaded, and only
 * dismisses that dialog.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class BackupLoadFailedListener
implements DialogInterface.OnClickListener {
    final CertBackupListener parent;

    BackupLoadFailedListener(CertBackupListener certBackupListener) {
        this.parent = certBackupListener;
    }

    public void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
    }
}
