/*
 * Closes a single-choice dialog, then applies the chosen index with selectAccount and persists it
 * with saveAccount on the subscription activity.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class DialogDismissAndRefreshListener implements DialogInterface.OnClickListener {
    final SubscriptionActivity owner;

    DialogDismissAndRefreshListener(final SubscriptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.selectAccount(which);
        owner.saveAccount(which);
    }
}
