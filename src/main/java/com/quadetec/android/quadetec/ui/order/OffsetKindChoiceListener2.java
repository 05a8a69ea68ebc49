/*
 * Maps a pick in the offset-kind dialog to an OrderCategory, which ConfirmOrderListener later
 * sends by ordinal. The button label and the saved index always follow the pick, while offsetType
 * changes only for indexes the current broker maps.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.OrderCategory;

class OffsetKindChoiceListener2 implements DialogInterface.OnClickListener {
    final ButtonClickListener3 outer;
    
    OffsetKindChoiceListener2(
        ButtonClickListener3 outer
    ) {
        this.outer = outer;
    }

    
    @Override
    public void onClick(
        DialogInterface dialog,
        int which
    ) {
        this.outer.activity.offsetKindButton.setText(this.outer.activity.offsetKindNames[which]);
        this.outer.activity.offsetKindIndex = which;
        // JIHSUN's list has no auto-trade entry, so the same index means something else: index 1
        // is NEW for other brokers but CLOSE_POSITION for JIHSUN.
        if (BrokerConfig.brokerType != BrokerType.JIHSUN) {
            switch (which) {
                case 0:
                    this.outer.activity.offsetType = OrderCategory.AUTO_TRADE;
                    break;
                
                case 1:
                    this.outer.activity.offsetType = OrderCategory.NEW;
                    break;
                
                case 2:
                    this.outer.activity.offsetType = OrderCategory.CLOSE_POSITION;
                    break;
                
                case 3:
                    this.outer.activity.offsetType = OrderCategory.DAY_TRADE;
                    break;
                
                // Index 4 or higher leaves offsetType as it was, even though the label has already
                // changed.
                default:
                    
            }
        } else {
            switch (which) {
                case 0:
                    this.outer.activity.offsetType = OrderCategory.NEW;
                    break;
                
                case 1:
                    this.outer.activity.offsetType = OrderCategory.CLOSE_POSITION;
                    break;
                
                case 2:
                    this.outer.activity.offsetType = OrderCategory.DAY_TRADE;
                    break;
                
                // For JIHSUN, index 3 or higher leaves offsetType unchanged.
                default:
                    
            }
        }
        dialog.dismiss();
    }
}
