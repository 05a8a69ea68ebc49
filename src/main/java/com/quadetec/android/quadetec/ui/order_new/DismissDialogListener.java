/*
 * No-op click handler for a certificate activity dialog button; the AlertDialog closes itself on
 * the press.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final CertificateActivity2 owner;

    DismissDialogListener(CertificateActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
