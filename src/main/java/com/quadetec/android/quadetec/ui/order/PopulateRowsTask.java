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

/**
 * Flattens pageRecords into rowData, a fixed number of cells per record, which the adapter reads
 * in groups.
 */
class PopulateRowsTask implements Runnable {
    final OrderQueryCallback3 parent;
    PopulateRowsTask(OrderQueryCallback3 parent) { this.parent = parent; }
    @Override
    public void run() {
        // The commodity is read once and used as the first cell of every row in the non-adPending
        // layout.
        Commodity idx = (Commodity) LoginManager.getInstance().getSecondaryEntries().get(UserInfoStore.getOrderIndex());
        // Clearing first makes rowData hold only this page, so a repeat run does not append twice.
        parent.activity.rowData.clear();
        try {
            for (ReportGroup row : (List<ReportGroup>) RequestManager.pageRecords) {
                // The two layouts differ in width: adPending adds 28 cells per record, the other
                // path adds 24.
                if (Quadetec.adPending()) {
                    // Only item 0 is read in this layout; the currency choice is ignored.
                    parent.activity.rowData.add(row.findItem(0).itemName);
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldA));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldB));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldC));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldD));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldE));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldF));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldG));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldH));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldI));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldJ));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldK));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldL));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldM));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldN));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldO));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldP));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldQ));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldR));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldS));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldT));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldU));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldV));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldW));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldX));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldY));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldZ));
                    parent.activity.rowData.add(Formatter.formatSignedChange(row.findItem(0).quote.fieldAa));
                } else {
                    // The first cell joins the commodity code and category name with a space, e.g.
                    // "12 Name".
                    parent.activity.rowData.add(String.valueOf(idx.getCode()) + ' ' + idx.getCategory().getName().toString());
                    parent.activity.rowData.add(row.getCode().toString());
                    parent.activity.rowData.add(row.getLabel().toString());
                    // Every value in this layout comes from the item at currencyIndex.
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).priceValue + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).changeValue + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).quote.subA + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).quote.subB + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).quote.subC + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).quote.subD + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).quote.subE + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).quote.subF + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).quote.subI + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).quote.subN + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).quote.subQ + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).quote.subR + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).quote.subS + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).quote.subT + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).quote.subU + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).quote.subV + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).quote.subW + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).quote.subX + "");
                    parent.activity.rowData.add(row.findItem(parent.activity.currencyIndex).quote.subY + "");
                    // The last cell names the currency; a currencyIndex outside 0 to 2 adds no
                    // cell and shifts every later row by one.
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
        } catch (Exception e) {
            // fill the row with blanks when a record cannot be read
            if (Quadetec.adPending()) {
                // Any exception ends the loop, and one blank filler row is appended after the rows
                // already added.
                parent.activity.rowData.add("");
                parent.activity.rowData.add("");
            }
            // 22 blank cells plus the currency cell make 23; with the 2 extra under adPending that
            // is 25. Neither matches the 28 or 24 cells of a normal row.
            parent.activity.rowData.add(""); parent.activity.rowData.add(""); parent.activity.rowData.add("");
            parent.activity.rowData.add(""); parent.activity.rowData.add(""); parent.activity.rowData.add("");
            parent.activity.rowData.add(""); parent.activity.rowData.add(""); parent.activity.rowData.add("");
            parent.activity.rowData.add(""); parent.activity.rowData.add(""); parent.activity.rowData.add("");
            parent.activity.rowData.add(""); parent.activity.rowData.add(""); parent.activity.rowData.add("");
            parent.activity.rowData.add(""); parent.activity.rowData.add(""); parent.activity.rowData.add("");
            parent.activity.rowData.add(""); parent.activity.rowData.add(""); parent.activity.rowData.add("");
            parent.activity.rowData.add("");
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
        // An empty page adds no rows, so the user gets a no-data toast; the adapter is still told
        // to refresh.
        if (RequestManager.pageRecords.size() == 0) {
            ToastHelper.showToast(parent.activity.context,
                    parent.activity.getResources().getString(ResourceIds2.nodata));
        }
        parent.activity.adapter.notifyDataSetChanged();
    }
}
