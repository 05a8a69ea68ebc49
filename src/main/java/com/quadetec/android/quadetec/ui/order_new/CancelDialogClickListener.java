/*
 * Dialog button listener whose click does nothing, so pressing the button only lets the dialog
 * close.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final ConfirmOrderClickListener owner;

    CancelDialogClickListener(final ConfirmOrderClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
