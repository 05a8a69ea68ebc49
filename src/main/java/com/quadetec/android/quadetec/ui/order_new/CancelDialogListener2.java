/*
 * No-op click handler for a login activity dialog button; an AlertDialog button closes its dialog
 * by itself, so nothing more is needed.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final Q98MulitpleLoginActivity owner;

    CancelDialogListener2(Q98MulitpleLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
