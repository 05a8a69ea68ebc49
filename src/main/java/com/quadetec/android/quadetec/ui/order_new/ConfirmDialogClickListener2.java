/*
 * Dialog button listener that calls submitApply on the activity of the owning
 * ConfirmOrderClickListener, whichever button index is passed.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class ConfirmDialogClickListener2 implements DialogInterface.OnClickListener {
    final ConfirmOrderClickListener owner;

    ConfirmDialogClickListener2(final ConfirmOrderClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.submitApply();
    }
}
