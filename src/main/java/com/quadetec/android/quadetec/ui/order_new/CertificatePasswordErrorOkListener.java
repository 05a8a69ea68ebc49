/*
 * No-op handler for the OK button of the certificate password error alert; the alert closes itself
 * when the button is pressed.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class CertificatePasswordErrorOkListener implements DialogInterface.OnClickListener {
    final CertificatePasswordErrorTask owner;

    CertificatePasswordErrorOkListener(CertificatePasswordErrorTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
