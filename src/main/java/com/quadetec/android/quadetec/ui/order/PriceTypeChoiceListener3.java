/*
 * Applies the price type choice. Index 0 selects fixing, and its condition list and default
 * condition depend on single-leg or multi-leg mode. Index 1 selects current price, which loads the
 * FOK list with IOC and hides the price field. Each path resets the condition button, both
 * condition indexes and orderCondition together, so any earlier pick from the condition dialog is
 * replaced.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.resources.ResourceIds;

class PriceTypeChoiceListener3 implements DialogInterface.OnClickListener {
    final OrderFormClickListener owner;
    PriceTypeChoiceListener3(OrderFormClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.priceButton.setText(owner.activity.contractTypeNames[which]);
        owner.activity.conditionIndex = which;
        switch (which) {
            case 0:
                owner.activity.priceType = PriceMode.FIXING;
                // In single-leg mode, the future list is loaded with row 0 and ROD and both
                // indexes are set to 0, matching the specification listener's single-leg defaults.
                if (owner.activity.singleLegMode) {
                    owner.activity.trustConditionNames = owner.activity.activity.getResources().getStringArray(ResourceIds.future_Trust_Condition);
                    owner.activity.trustConditionIndex = 0;
                    owner.activity.dealConditionIndex = 0;
                    owner.activity.trustConditionButton.setText(owner.activity.trustConditionNames[0]);
                    owner.activity.orderCondition = TimeInForce.ROD;
                    owner.activity.priceEdit.setVisibility(View.VISIBLE);
                } else {
                    // Multi-leg fixing shows row 1 of the FOK list with IOC; trustConditionIndex 2
                    // selects the mapping that later condition picks use.
                    owner.activity.trustConditionNames = owner.activity.activity.getResources().getStringArray(ResourceIds.FOK);
                    owner.activity.trustConditionIndex = 2;
                    owner.activity.dealConditionIndex = 1;
                    owner.activity.trustConditionButton.setText(owner.activity.trustConditionNames[1]);
                    owner.activity.orderCondition = TimeInForce.IOC;
                    owner.activity.priceEdit.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                owner.activity.priceType = PriceMode.CURRENT;
                owner.activity.trustConditionNames = owner.activity.activity.getResources().getStringArray(ResourceIds.FOK);
                owner.activity.trustConditionIndex = 2;
                owner.activity.dealConditionIndex = 1;
                owner.activity.trustConditionButton.setText(owner.activity.trustConditionNames[1]);
                owner.activity.orderCondition = TimeInForce.IOC;
                // Hiding the price field also makes submit skip the price check.
                owner.activity.priceEdit.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        } 
        dialog.dismiss();
    }
}
