package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing beyond letting the dialog close.
 */
class CancelSecondOrderClickListener implements DialogInterface.OnClickListener {
    /**
     * The owner reference is stored but not used by onClick.
     */
    final SubscriptionActivity owner;

    CancelSecondOrderClickListener(final SubscriptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No further action is required.
    }
}
