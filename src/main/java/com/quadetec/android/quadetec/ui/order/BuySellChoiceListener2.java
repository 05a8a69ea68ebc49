/*
 * Applies a pick from the buy/sell dialog: it shows the chosen label, saves the index for the next
 * time the dialog opens, passes the index to setBuySellSide and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class BuySellChoiceListener2 implements DialogInterface.OnClickListener {
    final ButtonClickListener3 outer;
    
    BuySellChoiceListener2(
        ButtonClickListener3 outer
    ) {
        this.outer = outer;
    }

    
    @Override
    public void onClick(
        DialogInterface dialog,
        int which
    ) {
        this.outer.activity.buySellButton.setText(this.outer.activity.trustConditionNames[which]);
        this.outer.activity.trustConditionIndex = which;
        this.outer.activity.setBuySellSide(which);
        dialog.dismiss();
    }
}
