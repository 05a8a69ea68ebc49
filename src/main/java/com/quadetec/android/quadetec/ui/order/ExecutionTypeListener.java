/*
 * Applies a pricing choice from a list dialog to the order form. The picked position sets
 * priceType: 0 is FIXING, 1 is CURRENT and 2 is ABSOLUTE. The static isSpread and isSingleLeg
 * flags then choose which validity list to load, which tag to store in trustIndex2, which default
 * position and timeInForce to show, and whether the price field and its step buttons are visible.
 * ValidityListener later reads trustIndex2 and trustIndex to turn a validity pick into a
 * timeInForce, so the three values written here have to agree with its mapping.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.resources.ResourceIds;

class ExecutionTypeListener implements DialogInterface.OnClickListener {
    final OptionSubmitClickListener owner;

    ExecutionTypeListener(OptionSubmitClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // This runs before the switch, so i must be a valid index into futureTypeItems; positions
        // past 2 change only this label and priceIndex.
        owner.activity.priceSpinner.setText(
                owner.activity.futureTypeItems[i]);
        owner.activity.priceIndex = i;
        switch (i) {
            case 0:
                owner.activity.priceType = PriceMode.FIXING;
                // For a fixed price outside spread mode, a single leg gets the tag-0 list at
                // position 0, which ValidityListener maps to ROD. Multiple legs get the tag-1 list
                // at position 1, which it maps to IOC.
                if (!Q98OptionSubmitActivity.isSpread) {
                    if (Q98OptionSubmitActivity.isSingleLeg) {
                        // getStringArray loads the list from resources, and trustConditionItems is
                        // replaced so that ValidityListener indexes the list that is shown now.
                        owner.activity.trustConditionItems = owner.activity.activity.getResources().getStringArray(
                                ResourceIds.future_Trust_Condition);
                        owner.activity.trustIndex2 = 0;
                        owner.activity.trustIndex = 0;
                        owner.activity.trustConditionSpinner.setText(
                                owner.activity.trustConditionItems[0]);
                        owner.activity.timeInForce = TimeInForce.ROD;
                        // The price field and its plus and minus buttons are shown for a fixed
                        // price and set INVISIBLE for the other two modes, which keeps their
                        // layout space.
                        owner.activity.priceEdit.setVisibility(View.VISIBLE);
                        owner.activity.addButton1.setVisibility(View.VISIBLE);
                        owner.activity.decreaseButton1.setVisibility(View.VISIBLE);
                    } else {
                        // Reading index 1 below requires the FOK list to hold at least two
                        // entries.
                        owner.activity.trustConditionItems = owner.activity.activity.getResources().getStringArray(
                                ResourceIds.FOK);
                        owner.activity.trustIndex2 = 1;
                        owner.activity.trustIndex = 1;
                        owner.activity.trustConditionSpinner.setText(
                                owner.activity.trustConditionItems[1]);
                        owner.activity.timeInForce = TimeInForce.IOC;
                        owner.activity.priceEdit.setVisibility(View.VISIBLE);
                        owner.activity.addButton1.setVisibility(View.VISIBLE);
                        owner.activity.decreaseButton1.setVisibility(View.VISIBLE);
                    }
                } else if (Q98OptionSubmitActivity.isSpread) {
                    owner.activity.trustConditionItems = owner.activity.activity.getResources().getStringArray(
                            ResourceIds.RODIOC);
                    // In spread mode the RODIOC list is tagged 2 (ROD then IOC), so a later pick
                    // at 0 maps to ROD.
                    owner.activity.trustIndex2 = 2;
                    owner.activity.trustIndex = 0;
                    owner.activity.trustConditionSpinner.setText(
                            owner.activity.trustConditionItems[0]);
                    owner.activity.timeInForce = TimeInForce.ROD;
                    owner.activity.priceEdit.setVisibility(View.VISIBLE);
                    owner.activity.addButton1.setVisibility(View.VISIBLE);
                    owner.activity.decreaseButton1.setVisibility(View.VISIBLE);
                }
                break;

            // Cases 1 and 2 differ only in priceType. Outside spread mode they load the tag-1 list
            // at position 1 (IOC); inside it they load the tag-3 list at position 0 (IOC).
            // timeInForce is IOC either way.
            case 1:
                owner.activity.priceType = PriceMode.CURRENT;
                if (!Q98OptionSubmitActivity.isSpread) {
                    owner.activity.trustConditionItems = owner.activity.activity.getResources().getStringArray(
                            ResourceIds.FOK);
                    owner.activity.trustIndex2 = 1;
                    owner.activity.trustIndex = 1;
                    owner.activity.trustConditionSpinner.setText(
                            owner.activity.trustConditionItems[1]);
                    owner.activity.timeInForce = TimeInForce.IOC;
                    // INVISIBLE hides the price entry but keeps its space, so the form layout does
                    // not shift between modes.
                    owner.activity.priceEdit.setVisibility(View.INVISIBLE);
                    owner.activity.addButton1.setVisibility(View.INVISIBLE);
                    owner.activity.decreaseButton1.setVisibility(View.INVISIBLE);
                } else if (Q98OptionSubmitActivity.isSpread) {
                    // In spread mode the IOC list is tagged 3, and position 0 is its only entry
                    // that ValidityListener maps.
                    owner.activity.trustConditionItems = owner.activity.activity.getResources().getStringArray(
                            ResourceIds.IOC);
                    owner.activity.trustIndex2 = 3;
                    owner.activity.trustIndex = 0;
                    owner.activity.trustConditionSpinner.setText(
                            owner.activity.trustConditionItems[0]);
                    owner.activity.timeInForce = TimeInForce.IOC;
                    owner.activity.priceEdit.setVisibility(View.INVISIBLE);
                    owner.activity.addButton1.setVisibility(View.INVISIBLE);
                    owner.activity.decreaseButton1.setVisibility(View.INVISIBLE);
                }
                break;

            case 2:
                owner.activity.priceType = PriceMode.ABSOLUTE;
                if (!Q98OptionSubmitActivity.isSpread) {
                    owner.activity.trustConditionItems = owner.activity.activity.getResources().getStringArray(
                            ResourceIds.FOK);
                    owner.activity.trustIndex2 = 1;
                    owner.activity.trustIndex = 1;
                    owner.activity.trustConditionSpinner.setText(
                            owner.activity.trustConditionItems[1]);
                    owner.activity.timeInForce = TimeInForce.IOC;
                    owner.activity.priceEdit.setVisibility(View.INVISIBLE);
                    owner.activity.addButton1.setVisibility(View.INVISIBLE);
                    owner.activity.decreaseButton1.setVisibility(View.INVISIBLE);
                } else if (Q98OptionSubmitActivity.isSpread) {
                    owner.activity.trustConditionItems = owner.activity.activity.getResources().getStringArray(
                            ResourceIds.IOC);
                    owner.activity.trustIndex2 = 3;
                    owner.activity.trustIndex = 0;
                    owner.activity.trustConditionSpinner.setText(
                            owner.activity.trustConditionItems[0]);
                    owner.activity.timeInForce = TimeInForce.IOC;
                    owner.activity.priceEdit.setVisibility(View.INVISIBLE);
                    owner.activity.addButton1.setVisibility(View.INVISIBLE);
                    owner.activity.decreaseButton1.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                break;
        }
        dialoginterface.dismiss();
    }
}
