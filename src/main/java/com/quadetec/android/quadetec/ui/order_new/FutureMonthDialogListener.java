/*
 * Handles a pick in the contract month chooser. It stores the month index, rebuilds the symbol
 * from the current commodity's detail string at that index, reloads the commodity and refreshes
 * the contract label. It repeats the tail of CommodityDialogListener but leaves the commodity and
 * the month list alone.
 */
package com.quadetec.android.quadetec.ui.order_new;

import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.contractCode;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.contractPrefix;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.contractSuffix;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.priceEdited;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.OrderResult2;

class FutureMonthDialogListener implements DialogInterface.OnClickListener {
    final SpinnerClickListener owner;
    FutureMonthDialogListener(SpinnerClickListener listener) {
        super();
        owner = listener;
    }

    public void onClick(DialogInterface dialog, int item) {
        priceEdited = true;
        // item is a position in the month list filled from getOrders, and it is used here as an
        // index into getDetails.
        owner.owner.monthIndex = item;
        owner.owner.setSymbol("");
        owner.owner.setSymbol(
                (String) ((OrderResult2) owner.owner.orderResults.get(owner.owner.commodityIndex)).getDetails().get(owner.owner.monthIndex));
        owner.owner.loadFutureCommodity();
        owner.owner.contractText.setText(new StringBuilder(String
                .valueOf(contractPrefix))
                .append(contractCode).append(contractSuffix).toString());
        dialog.dismiss();
    }
}
