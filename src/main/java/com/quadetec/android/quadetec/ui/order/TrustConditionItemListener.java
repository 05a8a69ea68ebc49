/*
 * Turns a pick in the trust-condition dialog into a static timeInForce value and writes the
 * matching text on ButtonFOK. The picked position is first offset according to the list that
 * TrustConditionClickListener showed, since that list is chosen by the same trade-condition index.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.widget.Button;

import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.resources.ViewIds;

class TrustConditionItemListener implements DialogInterface.OnClickListener {

    final TrustConditionClickListener owner;

    TrustConditionItemListener(final TrustConditionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Button buttonFOK = (Button) owner.activity.findViewById(ViewIds.ButtonFOK);
        // shift the index so that 0 = ROD, 1 = FOK, 2 = IOC for every list
        if (owner.activity.getTradeConditionIndex() == 1)
            which++;
        else if (owner.activity.getTradeConditionIndex() == 2) {

        } else if (owner.activity.getTradeConditionIndex() == 3)
            which += 2;
        if (which == 0) {
            OrderSubmitActivity.timeInForce = TimeInForce.ROD;
            buttonFOK.setText("ROD");
        } else if (which == 1) {
            // For index 2 no offset is applied and position 1 means IOC. Example: index 3 with
            // position 0 becomes 2 and gives IOC, and index 1 with position 1 also becomes 2 and
            // gives IOC.
            if (owner.activity.getTradeConditionIndex() == 2) {
                OrderSubmitActivity.timeInForce = TimeInForce.IOC;
                buttonFOK.setText("IOC");
            } else {
                OrderSubmitActivity.timeInForce = TimeInForce.FOK;
                buttonFOK.setText("FOK");
            }
        } else {
            OrderSubmitActivity.timeInForce = TimeInForce.IOC;
            buttonFOK.setText("IOC");
        }
    }

}
