/*
 * Applies the specification choice. Index 0 hides the multi-leg area, turns on single-leg mode and
 * loads the future condition list with ROD. Index 1 shows the multi-leg area, turns single-leg
 * mode off and loads the FOK list with IOC. Both cases make the price field visible again.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.resources.ResourceIds;

class OrderTypeChoiceListener2 implements DialogInterface.OnClickListener {
    final OrderFormClickListener owner;
    OrderTypeChoiceListener2(OrderFormClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.specificationButton.setText(owner.activity.specificationNames[which]);
        owner.activity.specificationIndex = which;
        switch (which) {
            // Both condition indexes are reset to 0, so TrustConditionChoiceListener3 reads later
            // picks with its first mapping; only this path calls switchContract(false).
            case 0:
                owner.activity.multiLegLayout.setVisibility(View.INVISIBLE);
                owner.activity.singleLegMode = true;
                owner.activity.trustConditionNames = owner.activity.activity.getResources().getStringArray(ResourceIds.future_Trust_Condition);
                owner.activity.trustConditionButton.setText(owner.activity.trustConditionNames[0]);
                owner.activity.orderCondition = TimeInForce.ROD;
                owner.activity.dealConditionIndex = 0;
                owner.activity.trustConditionIndex = 0;
                owner.activity.priceEdit.setVisibility(View.VISIBLE);
                owner.activity.switchContract(false);
                break;
            case 1:
                // Row 1 of the FOK list is shown and dealConditionIndex is set to 1 to match.
                // trustConditionIndex 2 makes later condition picks map row 0 to FOK and row 1 to
                // IOC.
                owner.activity.multiLegLayout.setVisibility(View.VISIBLE);
                owner.activity.singleLegMode = false;
                owner.activity.trustConditionNames = owner.activity.activity.getResources().getStringArray(ResourceIds.FOK);
                owner.activity.trustConditionButton.setText(owner.activity.trustConditionNames[1]);
                owner.activity.orderCondition = TimeInForce.IOC;
                owner.activity.dealConditionIndex = 1;
                owner.activity.trustConditionIndex = 2;
                // Shows the price field again in case the current-price type had hidden it.
                owner.activity.priceEdit.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        } 
        dialog.dismiss();
    }
}
