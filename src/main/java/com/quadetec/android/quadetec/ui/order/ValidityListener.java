/*
 * Turns a pick from the validity dialog into timeInForce, reading trustIndex2 to know which list
 * trustConditionItems holds. Tag 0 maps positions 0, 1 and 2 to ROD, IOC and FOK; tag 2 maps 0 to
 * ROD and 1 to IOC; tag 1 maps 0 to FOK and 1 to IOC; tag 3 maps 0 to IOC. A position or tag
 * outside these leaves timeInForce unchanged, while the label and trustIndex still change.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.TimeInForce;

class ValidityListener implements DialogInterface.OnClickListener {
    final OptionSubmitClickListener owner;

    ValidityListener(OptionSubmitClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // i must index trustConditionItems, which ExecutionTypeListener and TradeModeListener
        // replace together with trustIndex2.
        owner.activity.trustConditionSpinner.setText(
                owner.activity.trustConditionItems[i]);
        owner.activity.trustIndex = i;
        // trustIndex2 tells which condition list is shown, and so what each position means
        if (owner.activity.trustIndex2 == 0) {
            switch (i) {
                case 0:
                    owner.activity.timeInForce = TimeInForce.ROD;
                    break;

                case 1:
                    owner.activity.timeInForce = TimeInForce.IOC;
                    break;

                case 2:
                    owner.activity.timeInForce = TimeInForce.FOK;
                    break;

                default:
                    break;
            }
        } else if (owner.activity.trustIndex2 == 2) {
            switch (i) {
                case 0:
                    owner.activity.timeInForce = TimeInForce.ROD;
                    break;

                case 1:
                    owner.activity.timeInForce = TimeInForce.IOC;
                    break;

                default:
                    break;
            }
        } else if (owner.activity.trustIndex2 == 1) {
            switch (i) {
                case 0:
                    owner.activity.timeInForce = TimeInForce.FOK;
                    break;

                case 1:
                    owner.activity.timeInForce = TimeInForce.IOC;
                    break;

                default:
                    break;
            }
        } else if (owner.activity.trustIndex2 == 3)
            switch (i) {
                case 0:
                    owner.activity.timeInForce = TimeInForce.IOC;
                    break;

                default:
                    break;
            }
        dialoginterface.dismiss();
    }
}
