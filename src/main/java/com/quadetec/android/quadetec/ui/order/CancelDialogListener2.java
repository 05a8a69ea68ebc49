/*
 * Dialog button listener whose click does nothing, so only the dialog's own handling of the button
 * takes effect.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final OrderSubmitActivity activity;
    CancelDialogListener2(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
