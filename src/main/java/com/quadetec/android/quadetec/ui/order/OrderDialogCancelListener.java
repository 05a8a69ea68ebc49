/*
 * Dialog click handler that keeps a reference to its OrderQueryActivity but does nothing when the
 * button is pressed.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class OrderDialogCancelListener implements DialogInterface.OnClickListener {
    final OrderQueryActivity activity;

    OrderDialogCancelListener(OrderQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
