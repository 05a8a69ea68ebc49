/*
 * Handles the OK button of the alert shown when the backup password is blank, and only dismisses
 * that dialog.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class EmptyPasswordListener
implements DialogInterface.OnClickListener {
    final SaveCertClickListener parent;

    EmptyPasswordListener(SaveCertClickListener saveCertClickListener) {
        this.parent = saveCertClickListener;
    }

    public void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
    }
}
