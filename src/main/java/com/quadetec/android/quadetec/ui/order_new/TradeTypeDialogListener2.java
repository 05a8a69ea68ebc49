/*
 * Handles a pick in the trade type chooser. Changing the type resets the offset to the first
 * entry. Type 0 turns on dayTradeMode and may add the day-trade label to tradeTypeList; any other
 * type turns it off and removes that label.
 */
package com.quadetec.android.quadetec.ui.order_new;

import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.offsetIndex;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.orderCategory;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.tradeTypeIndex;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.tradeTypeList;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.data.order.OrderCategory;

class TradeTypeDialogListener2 implements DialogInterface.OnClickListener {
    final SpinnerClickListener owner;
    TradeTypeDialogListener2(SpinnerClickListener listener) {
        super();
        owner = listener;
    }

    public void onClick(DialogInterface dialog, int item) {
        // The reset reads tradeTypeList before the change below, so the shown offset is its first
        // entry as it stood before the day-trade label is added or removed.
        if (tradeTypeIndex != item) {
            offsetIndex = 0;
            orderCategory = OrderCategory.fromLocalName((String) tradeTypeList.get(offsetIndex));
            owner.owner.tradeTypeView.setText(tradeTypeList.get(offsetIndex));
        }

        tradeTypeIndex = item;
        if (item == 0) {
            owner.owner.dayTradeMode = true;
            owner.owner.dayTradeLayout.setVisibility(View.GONE);
            // The contains check stops the label from being added twice when type 0 is picked
            // again.
            if (owner.owner.dayTradeAllowed && !tradeTypeList.contains(owner.owner.labelHelper
                    .getLabel(OrderCategory.DAY_TRADE))) {
                tradeTypeList.add(owner.owner.labelHelper.getLabel(OrderCategory.DAY_TRADE));
            }
        } else {
            owner.owner.dayTradeMode = false;
            owner.owner.dayTradeLayout.setVisibility(View.VISIBLE);
            // List.remove(Object) removes the first matching label and does nothing if it is
            // absent.
            tradeTypeList.remove(owner.owner.labelHelper.getLabel(OrderCategory.DAY_TRADE));
        }

        owner.owner.tradeTypeText.setText(owner.owner.tradeTypes[item]);
        dialog.dismiss();
    }
}
