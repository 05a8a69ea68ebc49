/*
 * Turns a pick in the condition dialog into orderCondition. The row index is stored in
 * dealConditionIndex, while trustConditionIndex, set by the specification and price type
 * listeners, decides how that row is read.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.TimeInForce;

class TrustConditionChoiceListener3 implements DialogInterface.OnClickListener {
    final OrderFormClickListener owner;
    TrustConditionChoiceListener3(OrderFormClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text comes from the list currently loaded, so which must be in range of
        // trustConditionNames.
        owner.activity.trustConditionButton.setText(owner.activity.trustConditionNames[which]);
        owner.activity.dealConditionIndex = which;
        // The meaning of each choice depends on which condition list is shown
        if (owner.activity.trustConditionIndex == 0) {
            // Mapping 0: rows 0, 1 and 2 give ROD, IOC and FOK.
            switch (which) {
                case 0:
                    owner.activity.orderCondition = TimeInForce.ROD;
                    break;
                case 1:
                    owner.activity.orderCondition = TimeInForce.IOC;
                    break;
                case 2:
                    owner.activity.orderCondition = TimeInForce.FOK;
                    break;
                default:
                    break;
            }
        } else if (owner.activity.trustConditionIndex == 1) {
            // Mapping 1: rows 0 and 1 give ROD and IOC; any other row keeps the previous condition
            // although the button text changes.
            switch (which) {
                case 0:
                    owner.activity.orderCondition = TimeInForce.ROD;
                    break;
                case 1:
                    owner.activity.orderCondition = TimeInForce.IOC;
                    break;
                default:
                    break;
            }
        } else if (owner.activity.trustConditionIndex == 2) {
            // Mapping 2, set for multi-leg and current price: row 0 gives FOK and row 1 gives IOC,
            // so picking row 0 after the row 1 default switches from IOC to FOK.
            switch (which) {
                case 0:
                    owner.activity.orderCondition = TimeInForce.FOK;
                    break;
                case 1:
                    owner.activity.orderCondition = TimeInForce.IOC;
                    break;
                default:
                    break;
            }
        } else if (owner.activity.trustConditionIndex == 3) {
            // Mapping 3 handles only row 0, which gives IOC; any other trustConditionIndex leaves
            // orderCondition as it was.
            switch (which) {
                case 0:
                    owner.activity.orderCondition = TimeInForce.IOC;
                    break;
                default:
                    break;
            }
        }
        dialog.dismiss();
    }
}
