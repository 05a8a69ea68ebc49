package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

/**
 * Generic dismiss-only dialog listener.
 */
class DismissClickListener2 implements DialogInterface.OnClickListener {
    /**
     * Held for symmetry with the other listeners; onClick does not touch it.
     */
    final SubscriptionActivity owner;

    DismissClickListener2(final SubscriptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do beyond letting the dialog close.
    }
}
