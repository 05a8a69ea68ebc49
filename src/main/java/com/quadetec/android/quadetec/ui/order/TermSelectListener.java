/*
 * Stores the picked position as offsetIndex and takes both the button label and offsetType from
 * the same entry of the static TradeManagementActivity.tradeTypeList.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.OrderCategory;

class TermSelectListener implements DialogInterface.OnClickListener {
    final OptionSubmitClickListener owner;

    TermSelectListener(OptionSubmitClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.activity.offsetIndex = i;
        owner.activity.offsetButton.setText(
                com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.tradeTypeList.get(
                        owner.activity.offsetIndex));
        // offsetType is looked up from the label text itself through OrderCategory.fromLocalName,
        // so the label and the category always come from one entry.
        owner.activity.offsetType = OrderCategory.fromLocalName(
                (String) com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.tradeTypeList.get(
                        owner.activity.offsetIndex));
        dialoginterface.dismiss();
    }
}
