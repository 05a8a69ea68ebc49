/*
 * Maps a pick in the price-type dialog to a PriceMode and shows or hides the price field to match.
 * ConfirmOrderListener sends priceMode's ordinal plus one.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.data.order.PriceMode;

class PriceTypeChoiceListener2 implements DialogInterface.OnClickListener {
    final ButtonClickListener3 outer;
    
    PriceTypeChoiceListener2(
        ButtonClickListener3 outer
    ) {
        this.outer = outer;
    }

    
    @Override
    public void onClick(
        DialogInterface dialog,
        int which
    ) {
        this.outer.activity.priceTypeButton.setText(this.outer.activity.priceTypeNames[which]);
        this.outer.activity.priceTypeIndex = which;
        switch (which) {
            // A fixed price needs a typed value, so the field is shown again.
            case 0:
                this.outer.activity.priceMode = PriceMode.FIXING;
                this.outer.activity.priceEdit.setVisibility(View.VISIBLE);
                break;
            
            case 1:
                this.outer.activity.priceMode = PriceMode.CURRENT;
                // INVISIBLE: the field is hidden but still takes its space in
                // the layout.
                this.outer.activity.priceEdit.setVisibility(View.INVISIBLE);
                break;
            
            // Any other index changes only the label and index, and priceMode and the field stay
            // as they were.
            default:
                
        }
        dialog.dismiss();
    }
}
