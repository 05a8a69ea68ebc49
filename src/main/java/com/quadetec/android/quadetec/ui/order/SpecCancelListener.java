/*
 * Cancel handler for the specification dialog; its empty body leaves the leg mode unchanged as the
 * dialog closes.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class SpecCancelListener implements DialogInterface.OnClickListener {
    final OrderFormClickListener owner;
    SpecCancelListener(OrderFormClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
