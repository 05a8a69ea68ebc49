/*
 * Button handler for the wrong-certificate-password dialog; its click does nothing, so pressing OK
 * only closes the dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CertificatePasswordErrorOkListener implements DialogInterface.OnClickListener {
    final CertificatePasswordErrorRunnable owner;

    CertificatePasswordErrorOkListener(CertificatePasswordErrorRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
