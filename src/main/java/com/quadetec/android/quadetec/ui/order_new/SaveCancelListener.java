/*
 * Dialog handler that deletes the backup activity's loaded certificate and then sets its
 * certificateLoaded flag to false.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class SaveCancelListener
implements DialogInterface.OnClickListener {
    final CertificateBackupActivity parent;

    SaveCancelListener(CertificateBackupActivity certificateBackupActivity) {
        this.parent = certificateBackupActivity;
    }

    public void onClick(DialogInterface dialogInterface, int n) {
        this.parent.deleteCertificate();
        this.parent.certificateLoaded = false;
    }
}
