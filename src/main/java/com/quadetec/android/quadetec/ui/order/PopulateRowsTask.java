/*
 * Rebuilds the activity's rowData as a flat list of string cells, one block per ReportGroup in
 * RequestManager.pageRecords, and then notifies the adapter once. With Quadetec.adPending() true a
 * block holds 28 cells from the record's item 0; otherwise it holds a commodity cell, the record's
 * code and label, 19 values of the item at activity.currencyIndex and, for index 0 to 2, a
 * currency label. A record that throws while being read loses its partial cells and gets a blank
 * filler block, so the loop goes on. OrderQueryCallback3 posts this task on the UI thread.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.ReportGroup;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

class PopulateRowsTask implements Runnable {
    /**
     * Kept only to reach parent.activity, whose rowData, adapter and currencyIndex this task uses.
     */
    final OrderQueryCallback3 parent;
    PopulateRowsTask(OrderQueryCallback3 parent) { this.parent = parent; }
    @Override
    public void run() {
        // The commodity is looked up and cast once, before the loop and outside the try, so a
        // failure here ends run() before rowData is cleared; the same commodity heads every
        // non-adPending block.
        Commodity idx = (Commodity) LoginManager.getInstance().getSecondaryEntries().get(UserInfoStore.getOrderIndex());
        // Cells from the previous fill are dropped first, so old and new records never mix.
        parent.activity.rowData.clear();
        // The loop reads the static pageRecords directly, so blocks appear in that list's order.
        for (ReportGroup row : RequestManager.pageRecords) {
            // start is the index where this record's cells begin; the catch uses it to remove only
            // this record's partial cells.
            int start = parent.activity.rowData.size();
            try {
                // adPending is tested per record, and the catch tests it again to choose the
                // filler size.
                if (Quadetec.adPending()) {
                    // This layout always reads item 0, whatever currencyIndex says, and its first
                    // cell is the raw name while the other 27 go through trimTrailingZeros.
                    parent.activity.rowData.add(row.findItem(0).name);
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.equity));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.allFullIm));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.canuseMargin));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.riskRate));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.daytradeRisk));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.allRiskRate));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.cashForward));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.accounting));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.commissionAll));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.taxRate));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.grantal));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.premium));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.balance));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.coveredIm));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.openGlYes));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.floatMargin));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.allIm));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.allMm));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.canusePremium));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.reduceIm));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.floatPremium));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.totalValue));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.callMargin));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.orderIm));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.orderPremium));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.coveredOim));
                    parent.activity.rowData.add(Formatter.trimTrailingZeros(row.findItem(0).detail.increaseIm));
                } else {
                    // The char ' ' appended to a String becomes a space, so a code of 5 and a name
                    // of Futures give the cell "5 Futures".
                    parent.activity.rowData.add(String.valueOf(idx.getCode()) + ' ' + idx.getCategory().getName().toString());
                    parent.activity.rowData.add(row.getCode().toString());
                    parent.activity.rowData.add(row.getLabel().toString());
                    // Appending "" turns each value into text; a null field becomes the text
                    // "null", not an empty cell.
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).code + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).name + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).detail.equity + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).detail.allFullIm + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).detail.canuseMargin + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).detail.riskRate + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).detail.daytradeRisk + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).detail.allRiskRate + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).detail.commissionAll + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).detail.coveredIm + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).detail.allIm + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).detail.allMm + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).detail.canusePremium + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).detail.reduceIm + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).detail.floatPremium + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).detail.totalValue + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).detail.callMargin + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).detail.orderIm + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).detail.orderPremium + "");
                    // The label cell follows the 22 value cells; a currencyIndex other than 0, 1
                    // or 2 adds no label, leaving the block one cell shorter.
                    switch (parent.activity.currencyIndex) {
                        case 0:
                            parent.activity.rowData.add(parent.activity.getResources().getString(ResourceIds2.alldollar));
                            break;
                        case 1:
                            parent.activity.rowData.add(parent.activity.getResources().getString(ResourceIds2.ntdollar));
                            break;
                        case 2:
                            parent.activity.rowData.add(parent.activity.getResources().getString(ResourceIds2.usdollar));
                            break;
                    }
                }
            } catch (Exception e) {
            // fill the row with blanks when a record cannot be read
            parent.activity.rowData.subList(start, parent.activity.rowData.size()).clear();
            // The filler size follows the same adPending test as the normal layout.
            if (Quadetec.adPending()) {
                // The cells already added for this record are dropped, one blank filler row takes
                // its place, and the loop goes on to the next record.
                parent.activity.rowData.add("");
                parent.activity.rowData.add("");
                parent.activity.rowData.add("");
                parent.activity.rowData.add("");
            }
            // 23 blank cells plus the currency cell make 24; with the 4 extra under adPending that
            // is 28, matching the cells of a normal row.
            parent.activity.rowData.add(""); parent.activity.rowData.add(""); parent.activity.rowData.add("");
            parent.activity.rowData.add(""); parent.activity.rowData.add(""); parent.activity.rowData.add("");
            parent.activity.rowData.add(""); parent.activity.rowData.add(""); parent.activity.rowData.add("");
            parent.activity.rowData.add(""); parent.activity.rowData.add(""); parent.activity.rowData.add("");
            parent.activity.rowData.add(""); parent.activity.rowData.add(""); parent.activity.rowData.add("");
            parent.activity.rowData.add(""); parent.activity.rowData.add(""); parent.activity.rowData.add("");
            parent.activity.rowData.add(""); parent.activity.rowData.add(""); parent.activity.rowData.add("");
            parent.activity.rowData.add(""); parent.activity.rowData.add("");
            // The filler keeps a currency label chosen as in the normal layout, so only its value
            // cells are blank.
            switch (parent.activity.currencyIndex) {
                case 0:
                    parent.activity.rowData.add(parent.activity.getResources().getString(ResourceIds2.alldollar));
                    break;
                case 1:
                    parent.activity.rowData.add(parent.activity.getResources().getString(ResourceIds2.ntdollar));
                    break;
                case 2:
                    parent.activity.rowData.add(parent.activity.getResources().getString(ResourceIds2.usdollar));
                    break;
            }
        }
        }
        // OrderQueryCallback3 posts this task only for a non-empty pageRecords, so from there the
        // toast shows only if the list was emptied before run() began.
        if (RequestManager.pageRecords.size() == 0) {
            ToastHelper.showToast(parent.activity.context,
                    parent.activity.getResources().getString(ResourceIds2.nodata));
        }
        // One notify after the whole loop redraws the list once with every block in place.
        parent.activity.adapter.notifyDataSetChanged();
    }
}
