/*
 * Turns the page records of a query into the flat list of cell strings that the activity's table
 * adapter draws. OrderOperationCallback posts it on the UI thread for operation 6 when page
 * records exist. Each ReportGroup adds one run of cells: 28 formatted values from its first item
 * on the alternate layout, or 22 values from the item at the activity's currency index, plus a
 * currency label for index 0, 1 or 2, otherwise. If reading a record throws, its partial cells are
 * dropped and one padded run stands in for it. The task ends with a no-data check and a redraw.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.ReportGroup;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Iterator;

class FillOrderRowsTask implements Runnable {
    /**
     * The callback that posted this task; its activity owns the rows, adapter, currencyIndex and
     * resources used here.
     */
    final OrderOperationCallback owner;

    FillOrderRowsTask(OrderOperationCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The commodity is picked once, from LoginManager's secondary entries at UserInfoStore's
        // order index, and supplies the first cell of every default-layout record. It is read
        // before the try, so an exception here ends run() before the rows are touched.
        Commodity selectedCommodity = (Commodity) LoginManager.getInstance().getSecondaryEntries().get(UserInfoStore.getOrderIndex());
        // The rows are cleared before filling, so a failure partway through leaves only the whole
        // records added so far, plus the padding from the catch.
        this.owner.activity.rows.clear();
        // Holds the rows size at the start of the record being read. It stays 0 if the loop never
        // starts, and the catch uses it to cut back to the last whole record.
        int recordStart = 0;
        try {
            Iterator iterator = RequestManager.pageRecords.iterator();
            while (iterator.hasNext()) {
                ReportGroup dataLine = (ReportGroup) iterator.next();
                // Example: after two whole default-layout records, rows holds 46 cells, so the
                // third record starts at 46.
                recordStart = this.owner.activity.rows.size();
                // The alternate path always reads item 0 and formats each value with
                // Formatter.trimTrailingZeros; currencyIndex is not used on this path.
                if (Quadetec.isAlternateLayout()) {
                    // Cell 1 is the item name and cells 2 to 28 are detail figures in a fixed
                    // order; adding or moving a line shifts every later cell and changes the cell
                    // count per record.
                    this.owner.activity.rows.add(dataLine.findItem(0).name);
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.equity));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.allFullIm));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.canuseMargin));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.riskRate));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.daytradeRisk));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.allRiskRate));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.cashForward));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.accounting));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.commissionAll));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.taxRate));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.grantal));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.premium));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.balance));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.coveredIm));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.openGlYes));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.floatMargin));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.allIm));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.allMm));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.canusePremium));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.reduceIm));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.floatPremium));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.totalValue));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.callMargin));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.orderIm));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.orderPremium));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.coveredOim));
                    this.owner.activity.rows.add(Formatter.trimTrailingZeros(dataLine.findItem(0).detail.increaseIm));
                } else {
                    // String.valueOf comes first, so the ' ' char is joined as a space rather than
                    // added as a number; the commodity code and category name are the same for
                    // every record.
                    this.owner.activity.rows.add(String.valueOf(selectedCommodity.getCode()) + ' ' + selectedCommodity.getCategory().getName().toString());
                    // getCode and getLabel are turned to text with toString, so a null there
                    // throws into the catch and the record is replaced by padding.
                    this.owner.activity.rows.add(dataLine.getCode().toString());
                    this.owner.activity.rows.add(dataLine.getLabel().toString());
                    // Cells 4 onward read the item at currencyIndex, calling findItem again for
                    // each cell; String.valueOf renders the values without the trimming that the
                    // alternate layout applies.
                    this.owner.activity.rows.add(String.valueOf(dataLine.findItem(this.owner.activity.currencyIndex).code));
                    this.owner.activity.rows.add(String.valueOf(dataLine.findItem(this.owner.activity.currencyIndex).name));
                    this.owner.activity.rows.add(String.valueOf(dataLine.findItem(this.owner.activity.currencyIndex).detail.previousBalance));
                    this.owner.activity.rows.add(String.valueOf(dataLine.findItem(this.owner.activity.currencyIndex).detail.inOutAmount));
                    this.owner.activity.rows.add(String.valueOf(dataLine.findItem(this.owner.activity.currencyIndex).detail.fee));
                    this.owner.activity.rows.add(String.valueOf(dataLine.findItem(this.owner.activity.currencyIndex).detail.coverIncome));
                    this.owner.activity.rows.add(String.valueOf(dataLine.findItem(this.owner.activity.currencyIndex).detail.realizedPremium));
                    this.owner.activity.rows.add(String.valueOf(dataLine.findItem(this.owner.activity.currencyIndex).detail.todayBalance));
                    this.owner.activity.rows.add(String.valueOf(dataLine.findItem(this.owner.activity.currencyIndex).detail.orderPledgeMargin));
                    this.owner.activity.rows.add(String.valueOf(dataLine.findItem(this.owner.activity.currencyIndex).detail.unrealizedPremium));
                    this.owner.activity.rows.add(String.valueOf(dataLine.findItem(this.owner.activity.currencyIndex).detail.totalEquity));
                    this.owner.activity.rows.add(String.valueOf(dataLine.findItem(this.owner.activity.currencyIndex).detail.totalRiskRate));
                    this.owner.activity.rows.add(String.valueOf(dataLine.findItem(this.owner.activity.currencyIndex).detail.riskIndicator));
                    this.owner.activity.rows.add(String.valueOf(dataLine.findItem(this.owner.activity.currencyIndex).detail.currentBalance));
                    this.owner.activity.rows.add(String.valueOf(dataLine.findItem(this.owner.activity.currencyIndex).detail.orderMargin));
                    this.owner.activity.rows.add(String.valueOf(dataLine.findItem(this.owner.activity.currencyIndex).detail.excessMargin));
                    this.owner.activity.rows.add(String.valueOf(dataLine.findItem(this.owner.activity.currencyIndex).detail.addedMarginIndicator));
                    this.owner.activity.rows.add(String.valueOf(dataLine.findItem(this.owner.activity.currencyIndex).detail.extraMargin));
                    this.owner.activity.rows.add(String.valueOf(dataLine.findItem(this.owner.activity.currencyIndex).detail.withdrawableMargin));
                    // The last cell names the currency for index 0, 1 or 2; any other index adds
                    // no label, so that record is one cell shorter, 22 instead of 23.
                    switch (this.owner.activity.currencyIndex) {
                        case 0:
                            this.owner.activity.rows.add(this.owner.activity.getResources().getString(ResourceIds2.alldollar));
                            break;
                        case 1:
                            this.owner.activity.rows.add(this.owner.activity.getResources().getString(ResourceIds2.ntdollar));
                            break;
                        case 2:
                            this.owner.activity.rows.add(this.owner.activity.getResources().getString(ResourceIds2.usdollar));
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Removes the cells of the record that failed partway. Example: with 46 cells from two
            // whole records and 5 from the failing third, recordStart is 46, cells 46 to 50 are
            // cleared and 46 remain before padding.
            this.owner.activity.rows.subList(recordStart, this.owner.activity.rows.size()).clear();
            // Pad with blank cells so the table keeps its layout
            if (Quadetec.isAlternateLayout()) {
                // Padding is 22 blanks, plus these 2 on the alternate layout, then the currency
                // label: 23 cells on the default layout and 25 on the alternate one for index 0 to
                // 2.
                this.owner.activity.rows.add("");
                this.owner.activity.rows.add("");
            }
            this.owner.activity.rows.add("");
            this.owner.activity.rows.add("");
            this.owner.activity.rows.add("");
            this.owner.activity.rows.add("");
            this.owner.activity.rows.add("");
            this.owner.activity.rows.add("");
            this.owner.activity.rows.add("");
            this.owner.activity.rows.add("");
            this.owner.activity.rows.add("");
            this.owner.activity.rows.add("");
            this.owner.activity.rows.add("");
            this.owner.activity.rows.add("");
            this.owner.activity.rows.add("");
            this.owner.activity.rows.add("");
            this.owner.activity.rows.add("");
            this.owner.activity.rows.add("");
            this.owner.activity.rows.add("");
            this.owner.activity.rows.add("");
            this.owner.activity.rows.add("");
            this.owner.activity.rows.add("");
            this.owner.activity.rows.add("");
            this.owner.activity.rows.add("");
            // The label is added on both layouts, by the same currencyIndex rule as a
            // default-layout record.
            switch (this.owner.activity.currencyIndex) {
                case 0:
                    this.owner.activity.rows.add(this.owner.activity.getResources().getString(ResourceIds2.alldollar));
                    break;
                case 1:
                    this.owner.activity.rows.add(this.owner.activity.getResources().getString(ResourceIds2.ntdollar));
                    break;
                case 2:
                    this.owner.activity.rows.add(this.owner.activity.getResources().getString(ResourceIds2.usdollar));
                    break;
                default:
                    break;
            }
        }
        // This reads the live list when the task runs; OrderOperationCallback posts this task only
        // when the list was non-empty, so the toast shows only if the list was emptied in between.
        if (RequestManager.pageRecords.size() == 0) {
            ToastHelper.showToast(this.owner.activity.context, this.owner.activity.getResources().getString(ResourceIds2.nodata));
        }
        // The adapter redraws from rows, so this call must come after every add, including the
        // padding.
        this.owner.activity.adapter.notifyDataSetChanged();
    }
}
