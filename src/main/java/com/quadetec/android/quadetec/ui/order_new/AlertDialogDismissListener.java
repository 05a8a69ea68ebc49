/*
 * Button listener for the trade activity's dialogs; its onClick ignores the dialog and button
 * index and changes nothing, only holding the owner.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing.
 */
class AlertDialogDismissListener implements DialogInterface.OnClickListener {
    final TradeManagementActivity owner;

    AlertDialogDismissListener(TradeManagementActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
