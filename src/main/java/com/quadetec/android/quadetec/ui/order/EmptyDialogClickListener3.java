/*
 * Dialog button listener that does nothing, so pressing the button only closes the dialog; the
 * owner reference is stored but never read here.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class EmptyDialogClickListener3 implements DialogInterface.OnClickListener {

    /** Outer class: OrderItemLongClickListener */
    final OrderItemLongClickListener owner;

    EmptyDialogClickListener3(OrderItemLongClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
