/*
 * Handles a pick in the commodity chooser that SpinnerClickListener opens. It stores the chosen
 * index on the trade activity and refreshes sector data for that entry's account. It then resets
 * the month to the first one, rebuilds the symbol and contract label, and refills the month list.
 * All work goes through owner.owner, the activity, and the activity's static fields.
 */
package com.quadetec.android.quadetec.ui.order_new;

import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.contractCode;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.contractPrefix;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.contractSuffix;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.priceEdited;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.order.OrderResult2;

class CommodityDialogListener implements DialogInterface.OnClickListener {
    final SpinnerClickListener owner;
    CommodityDialogListener(SpinnerClickListener listener) {
        super();
        owner = listener;
    }

    public void onClick(DialogInterface dialog, int item) {
        // Sets the shared flag that the price step buttons in SpinnerClickListener clear again.
        priceEdited = true;
        owner.owner.commodityIndex = item;
        CommodityData.refreshSectorData(((OrderResult2) owner.owner.orderResults.get(owner.owner
                .commodityIndex)).getAccount());
        owner.owner.commodityText.setText((CharSequence) owner.owner.commodityNames
                .get(owner.owner.commodityIndex));
        // The old month index belongs to the previous commodity, so it restarts at 0. The
        // getDetails lookup just below reads that index, so it needs the new entry's detail list
        // to be non-empty.
        owner.owner.monthIndex = 0;
        // setSymbol is called with an empty string first, then with the month's detail
        // string.
        owner.owner.setSymbol("");
        owner.owner.setSymbol(
                (String) ((OrderResult2) owner.owner.orderResults.get(owner.owner.commodityIndex)).getDetails().get(owner.owner.monthIndex));
        // Order matters here: the label below is built from the static contractPrefix,
        // contractCode and contractSuffix only after setSymbol and loadFutureCommodity have run.
        owner.owner.loadFutureCommodity();
        owner.owner.contractText.setText(new StringBuilder(String
                .valueOf(contractPrefix))
                .append(contractCode).append(contractSuffix).toString());
        // The month list is cleared and refilled in place from getOrders.
        // FutureMonthDialogListener later uses a position in this list as an index into
        // getDetails, so the two lists are read as parallel.
        owner.owner.futureMonths.clear();

        for (int i = 0; i < ((OrderResult2) owner.owner.orderResults
                .get(owner.owner.commodityIndex)).getOrders().size(); ++i) {
            owner.owner.futureMonths
                    .add((String) ((OrderResult2) owner.owner.orderResults
                            .get(owner.owner.commodityIndex))
                            .getOrders().get(i));
        }

        dialog.dismiss();
    }
}
