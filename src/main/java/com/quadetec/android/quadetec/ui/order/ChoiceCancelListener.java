/*
 * Negative-button handler for the query-type choice dialog; it takes no action, and AlertDialog
 * dismisses the dialog after the click.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class ChoiceCancelListener implements DialogInterface.OnClickListener {
    final OrderButtonListener parent;
    ChoiceCancelListener(OrderButtonListener parent) { this.parent = parent; }
    @Override
    public void onClick(DialogInterface dlg, int which) {
    }
}
