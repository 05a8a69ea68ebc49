/*
 * Handles a pick in the offset chooser. It stores the position in the shared offsetIndex, shows
 * the matching tradeTypeList label, and maps that label back to an OrderCategory.
 */
package com.quadetec.android.quadetec.ui.order_new;

import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.offsetIndex;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.orderCategory;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.tradeTypeList;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.OrderCategory;

class ContractSelectDialogListener implements DialogInterface.OnClickListener {
    final SpinnerClickListener owner;
    ContractSelectDialogListener(SpinnerClickListener listener) {
        super();
        owner = listener;
    }

    public void onClick(DialogInterface dialog, int item) {
        offsetIndex = item;
        owner.owner.tradeTypeView.setText(tradeTypeList
                .get(offsetIndex));
        // The category follows the displayed text rather than the index, so it depends on what
        // fromLocalName makes of each label.
        orderCategory = OrderCategory
                .fromLocalName((String) tradeTypeList.get(offsetIndex));
        dialog.dismiss();
    }
}
