/*
 * Maps a pick in the time-in-force dialog to a TimeInForce, which ConfirmOrderListener sends by
 * ordinal, and keeps rodIndex so the dialog reopens on the same item.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.TimeInForce;

class TrustConditionChoiceListener2 implements DialogInterface.OnClickListener {
    final ButtonClickListener3 outer;
    
    TrustConditionChoiceListener2(
        ButtonClickListener3 outer
    ) {
        this.outer = outer;
    }

    
    @Override
    public void onClick(
        DialogInterface dialog,
        int which
    ) {
        this.outer.activity.trustConditionButton.setText(this.outer.activity.rodNames[which]);
        this.outer.activity.rodIndex = which;
        // Index 0 gives ROD, 1 gives FOK and 2 gives IOC; any higher index updates only the label
        // and rodIndex and leaves timeInForce unchanged.
        switch (which) {
            case 0:
                this.outer.activity.timeInForce = TimeInForce.ROD;
                break;
            
            case 1:
                this.outer.activity.timeInForce = TimeInForce.FOK;
                break;
            
            case 2:
                this.outer.activity.timeInForce = TimeInForce.IOC;
                break;
            
            default:
                
        }
        dialog.dismiss();
    }
}
