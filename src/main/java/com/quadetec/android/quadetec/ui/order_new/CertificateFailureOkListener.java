/*
 * No-op handler for the OK button of the certificate download failure alert; the AlertDialog
 * dismisses itself when the button is pressed.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class CertificateFailureOkListener implements DialogInterface.OnClickListener {
    final CertificateFailureTask owner;

    CertificateFailureOkListener(CertificateFailureTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
