/*
 * Applies the first-leg buy or sell choice from a list dialog to the order form. The chosen name
 * goes on buySell1Button, and its index and Side go into the activity. The shared sideLayout is
 * then recolored, and finally the dialog closes.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.resources.ColorIds;

class FirstLegSideDialogListener
implements DialogInterface.OnClickListener {

    final OrderFormClickListener owner;

    FirstLegSideDialogListener(
            OrderFormClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(
            DialogInterface dialog, int which) {
        owner.activity.buySell1Button.setText(
            owner.activity.dealConditionNames[which]);
        owner.activity.buySell1Index = which;

        // Only indexes 0 and 1 set side1 and the color. Any other index still updates the button
        // text and buySell1Index, but leaves side1 and the background as they were.
        switch (which) {
        case 0: // BUY
            owner.activity.side1 = Side.BUY;
            owner.activity.sideLayout
                .setBackgroundColor(
                    owner.activity.getResources()
                        .getColor(ColorIds
                            .OrderBuyBackgroundColor));
            break;
        case 1: // SELL
            owner.activity.side1 = Side.SELL;
            owner.activity.sideLayout
                .setBackgroundColor(
                    owner.activity.getResources()
                        .getColor(ColorIds
                            .OrderSellBackgroundColor));
            break;
        }

        dialog.dismiss();
    }
}
