package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing beyond letting the dialog close.
 */
class CancelOrderClickListener implements DialogInterface.OnClickListener {
    /**
     * Kept only so the listener matches the other dialog listeners of this activity; onClick never
     * reads it.
     */
    final SubscriptionActivity owner;

    CancelOrderClickListener(final SubscriptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No action required.
    }
}
