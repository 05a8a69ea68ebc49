/*
 * Applies an offset kind chosen in a list dialog. The name goes on offsetKindButton, and index 0,
 * 1 or 2 maps to AUTO_TRADE, NEW or CLOSE_POSITION in offsetMode.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.OrderCategory;

class OrderActionDialogListener
implements DialogInterface.OnClickListener {

    final OrderFormClickListener owner;

    OrderActionDialogListener(
            OrderFormClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(
            DialogInterface dialog, int which) {
        owner.activity.offsetKindButton.setText(
            owner.activity.offsetKindNames[which]);
        owner.activity.offsetKindIndex = which;

        // Any other index updates the button and offsetKindIndex but keeps the previous
        // offsetMode, whose ordinal OrderSubmitListener2 sends.
        switch (which) {
        case 0:
            owner.activity.offsetMode =
                OrderCategory.AUTO_TRADE;
            break;
        case 1:
            owner.activity.offsetMode =
                OrderCategory.NEW;
            break;
        case 2:
            owner.activity.offsetMode =
                OrderCategory.CLOSE_POSITION;
            break;
        }

        dialog.dismiss();
    }
}
