/*
 * Deletes one row of the page's detailsRecords list when the dialog button is pressed. The row's
 * timestamp and type decide which TradeSource addRecord is called with. All trades with that
 * timestamp are then removed and the list is reloaded for the current tabIndex.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;

import java.util.HashMap;
import java.util.Map;

class DeleteTransactionListener implements DialogInterface.OnClickListener {
    /**
     * Position of the chosen row in detailsRecords, fixed when the listener is built.
     */
    private final int index;

    final StockManageMainActivity page;

    /**
     * @param stockPage StockManageMainActivity
     * @param position User's select
     */
    DeleteTransactionListener(StockManageMainActivity stockPage, int position) {
        page = stockPage;
        index = position;
    }

    /**
     * Deletes the selected transaction and reloads the details list.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        String timestamp;
        String commotype;
        Map<String, Object> query = new HashMap<String, Object>();

        query = (Map<String, Object>) page.detailsRecords.get(index);

        // Missing values fall back to empty strings rather than null, so the equals checks below
        // cannot throw.
        if (query.get("transaction_timestamp") == null) {
            timestamp = "";
        } else {
            timestamp = query.get("transaction_timestamp").toString();
        }

        if (query.get("transaction_Type") == null) {
            commotype = "";
        } else {
            commotype = query.get("transaction_Type").toString();
        }

        // BE maps to SPOT_SHARE, BB and BF to RECORD_FROM_FINANCE, and CA, CD and CC to
        // RECORD_FROM_SHORT; any other type skips addRecord, but removeTrades still runs.
        if (commotype.equals(ActionType.BE.toString())) {

            page.addRecord(timestamp, TradeSource.SPOT_SHARE);
        } else if (commotype.equals(ActionType.BB.toString())
                || commotype.equals(ActionType.BF.toString())) {

            page.addRecord(timestamp, TradeSource.RECORD_FROM_FINANCE);
        } else if (commotype.equals(ActionType.CA.toString())
                || commotype.equals(ActionType.CD.toString())) {

            page.addRecord(timestamp, TradeSource.RECORD_FROM_SHORT);
        } else if (commotype.equals(ActionType.CC.toString())) {

            page.addRecord(timestamp, TradeSource.RECORD_FROM_SHORT);
        }

        page.recordStore.removeTrades(timestamp);

        // The old list is emptied and then replaced by a fresh getTransactions result, and
        // adapterA is told the data changed.
        if (page.detailsRecords.size() > 0) {
            page.detailsRecords.clear();
        }
        page.detailsRecords = page.getTransactions(StockManageMainActivity.tabIndex);
        page.adapterA.notifyDataSetChanged();

    }
}
