/*
 * Maps a pick in the order condition chooser to a TimeInForce and shows the picked label. The
 * mapping depends on priceMode, because PriceTypeDialogListener swaps priceSubTypes between two
 * string arrays when the price type changes.
 */
package com.quadetec.android.quadetec.ui.order_new;

import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.priceMode;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.priceSubIndex;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.timeInForce;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.TimeInForce;

class OrderConditionDialogListener implements DialogInterface.OnClickListener {
    final SpinnerClickListener owner;
    OrderConditionDialogListener(SpinnerClickListener listener) {
        super();
        owner = listener;
    }

    public void onClick(DialogInterface dialog, int item) {
        priceSubIndex = item;
        // With FIXING, items 0, 1 and 2 map to ROD, IOC and FOK. In the other modes, items 0 and 1
        // map to IOC and FOK. For example, item 1 gives IOC under FIXING but FOK otherwise. Any
        // other index leaves timeInForce unchanged.
        if (priceMode == PriceMode.FIXING) {
            switch (item) {
                case 0:
                    timeInForce = TimeInForce.ROD;
                    break;
                case 1:
                    timeInForce = TimeInForce.IOC;
                    break;
                case 2:
                    timeInForce = TimeInForce.FOK;
            }
        } else {
            switch (item) {
                case 0:
                    timeInForce = TimeInForce.IOC;
                    break;
                case 1:
                    timeInForce = TimeInForce.FOK;
            }
        }

        owner.owner.priceSubText
                .setText(owner.owner.priceSubTypes[item]);
        dialog.dismiss();
    }
}
