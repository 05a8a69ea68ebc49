/*
 * Button handler for a Q98Order dialog; its click does nothing, so pressing it only closes the
 * dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class OrderDialogDismissListener implements DialogInterface.OnClickListener {
    final Q98Order owner;

    OrderDialogDismissListener(Q98Order order) {
        this.owner = order;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
