/*
 * Dialog button handler that does nothing on click; the order reference is only stored.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {
    final Order order;

    NoopDialogListener(Order order) {
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
