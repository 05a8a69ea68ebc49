/*
 * Switches the order form between a regular mode (position 0) and a spread mode (position 1)
 * picked from a list dialog. Each case sets the static isSpread flag, reloads the specification
 * and pricing lists, resets both to their first entry with a fixed price, and loads a validity
 * list with a matching trustIndex2 tag and timeInForce. ExecutionTypeListener and
 * OptionSeriesListener read isSpread and isSingleLeg later, so this choice decides which branches
 * they take.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.resources.ResourceIds;

class TradeModeListener implements DialogInterface.OnClickListener {
    final OptionSubmitClickListener owner;

    TradeModeListener(OptionSubmitClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // orderTypeItems[i] is read before the switch, so i must be in range; positions past 1
        // change only this label and unusedIndex.
        owner.activity.orderTypeButton.setText(
                owner.activity.orderTypeItems[i]);
        owner.activity.unusedIndex = i;
        switch (i) {
            case 0:
                // Regular mode leaves isSingleLeg as it was, unlike the spread case, which sets it
                // to true.
                Q98OptionSubmitActivity.isSpread = false;
                owner.activity.specificationItems = owner.activity.activity.getResources().getStringArray(
                        ResourceIds.option_specification);
                owner.activity.futureTypeItems = owner.activity.activity.getResources().getStringArray(
                        ResourceIds.futuretype_edit);
                // Both modes restart at pricing position 0 with FIXING, which is what
                // ExecutionTypeListener sets for that same position.
                owner.activity.priceType = PriceMode.FIXING;
                owner.activity.priceIndex = 0;
                owner.activity.specIndex = 0;
                owner.activity.specificationButton.setText(
                        owner.activity.specificationItems[0]);
                owner.activity.priceSpinner.setText(
                        owner.activity.futureTypeItems[0]);
                owner.activity.priceEdit.setVisibility(View.VISIBLE);
                owner.activity.addButton1.setVisibility(View.VISIBLE);
                owner.activity.decreaseButton1.setVisibility(View.VISIBLE);
                // priceType was set to FIXING just above, so this branch loads the tag-0 list at
                // position 0, which ValidityListener maps to ROD.
                if (owner.activity.priceType == PriceMode.FIXING) {
                    owner.activity.trustConditionItems = owner.activity.activity.getResources().getStringArray(
                            ResourceIds.future_Trust_Condition);
                    owner.activity.trustIndex2 = 0;
                    owner.activity.trustIndex = 0;
                    owner.activity.trustConditionSpinner.setText(
                            owner.activity.trustConditionItems[0]);
                    owner.activity.timeInForce = TimeInForce.ROD;
                } else if (owner.activity.priceType == PriceMode.CURRENT) {
                    owner.activity.trustConditionItems = owner.activity.activity.getResources().getStringArray(
                            ResourceIds.FOK);
                    owner.activity.trustIndex2 = 2;
                    owner.activity.trustIndex = 0;
                    owner.activity.trustConditionSpinner.setText(
                            owner.activity.trustConditionItems[0]);
                    owner.activity.timeInForce = TimeInForce.FOK;
                }
                break;

            case 1:
                // Spread mode swaps in the single specification and reservation pricing lists and
                // hides multiLegLayout with INVISIBLE, keeping its space.
                Q98OptionSubmitActivity.isSpread = true;
                owner.activity.specificationItems = owner.activity.activity.getResources().getStringArray(
                        ResourceIds.option_specification_single);
                owner.activity.futureTypeItems = owner.activity.activity.getResources().getStringArray(
                        ResourceIds.price_edit_reservation);
                owner.activity.priceType = PriceMode.FIXING;
                owner.activity.priceIndex = 0;
                owner.activity.specIndex = 0;
                owner.activity.specificationButton.setText(
                        owner.activity.specificationItems[0]);
                owner.activity.priceSpinner.setText(
                        owner.activity.futureTypeItems[0]);
                owner.activity.multiLegLayout.setVisibility(View.INVISIBLE);
                owner.activity.priceEdit.setVisibility(View.VISIBLE);
                owner.activity.addButton1.setVisibility(View.VISIBLE);
                owner.activity.decreaseButton1.setVisibility(View.VISIBLE);
                // OptionSeriesListener skips its second-leg pairing while this is true.
                // ExecutionTypeListener does not read this flag in spread mode, because it checks
                // isSpread first.
                Q98OptionSubmitActivity.isSingleLeg = true;
                owner.activity.trustConditionItems = owner.activity.activity.getResources().getStringArray(
                        ResourceIds.RODIOC);
                // Tag 2 (ROD then IOC) matches the RODIOC list, so a later validity pick at 0
                // maps to ROD, as shown here.
                owner.activity.trustIndex2 = 2;
                owner.activity.trustIndex = 0;
                owner.activity.trustConditionSpinner.setText(
                        owner.activity.trustConditionItems[0]);
                owner.activity.timeInForce = TimeInForce.ROD;
                break;

            default:
                break;
        }
        dialoginterface.dismiss();
    }
}
