/*
 * On the dialog button, removes managed dialog 100 from currentActivity6 and shows it again.
 * Removing it first makes the activity build a fresh dialog instead of reusing its cached
 * instance.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

/**
 * Recreates and shows dialog 100.
 */
class ReshowErrorDialogListener implements DialogInterface.OnClickListener {
    final TradeManagementActivity owner;

    ReshowErrorDialogListener(TradeManagementActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TradeManagementActivity.currentActivity6.removeDialog(100);
        TradeManagementActivity.currentActivity6.showDialog(100);
    }
}
