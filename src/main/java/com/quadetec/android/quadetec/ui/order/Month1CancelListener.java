/*
 * Cancel handler for the first month dialog; its empty body leaves the month and near contract
 * unchanged as the dialog closes.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class Month1CancelListener implements DialogInterface.OnClickListener {
    final OrderFormClickListener owner;
    Month1CancelListener(OrderFormClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
