/*
 * Cancel-button handler for a dialog on the order query screen; a click cancels the dialog it
 * belongs to.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

    final OrderQueryActivity activity;

    CancelListener(OrderQueryActivity orderQueryActivity) {
        activity = orderQueryActivity;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
