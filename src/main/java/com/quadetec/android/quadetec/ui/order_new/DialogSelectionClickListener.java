package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

/**
 * Selection listener that dismisses the dialog and applies the chosen identity.
 */
class DialogSelectionClickListener implements DialogInterface.OnClickListener {
    /**
     * Applies a picked identity index to the owner after closing the dialog.
     */
    final SubscriptionActivity owner;

    DialogSelectionClickListener(final SubscriptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Identity is selected before the confirmed accounts are built from the same index.
        owner.selectIdentity(which);
        owner.saveIdentity(which);
    }
}
