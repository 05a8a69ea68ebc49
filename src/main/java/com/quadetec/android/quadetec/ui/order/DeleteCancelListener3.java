/*
 * Negative-button handler for the delete confirmation dialog; it takes no action, so the selection
 * and TradeSession values stay as they were set before.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class DeleteCancelListener3 implements DialogInterface.OnClickListener {
    final OrderButtonListener parent;
    DeleteCancelListener3(OrderButtonListener parent) { this.parent = parent; }
    @Override
    public void onClick(DialogInterface dlg, int which) {
    }
}
