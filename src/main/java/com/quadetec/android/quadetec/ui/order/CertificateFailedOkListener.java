/*
 * Button handler for the certificate failure dialog; it is empty, so pressing OK only closes the
 * dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CertificateFailedOkListener implements DialogInterface.OnClickListener {
    final CertificateFailedRunnable owner;

    CertificateFailedOkListener(CertificateFailedRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
