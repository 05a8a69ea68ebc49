/*
 * Fills the shared pendingDates list with account-summary cells from RequestManager.pageRecords,
 * one consecutive group of cells per record. Stock mode reads item 0 of each record and trims
 * trailing zeros from its values. Other modes read the item chosen by the activity's currencyMode,
 * put the commodity, the record code and the label first, and end with a currency label. An
 * exception while reading falls back to blank cells plus the currency label. Afterwards an empty
 * page raises a no-data toast and the account label is refreshed.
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

import java.util.List;

class OrderRowsFiller implements Runnable {
    /**
     * Gives access to the activity whose currencyMode selects the item and whose account label and
     * toasts are updated.
     */
    final OrderQueryCallback owner;

    OrderRowsFiller(OrderQueryCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        // This lookup sits outside the try block, so a failure resolving the commodity at the
        // stored order index is not caught by the blank-row fallback and ends run before
        // pendingDates is cleared.
        Commodity item = ((Commodity) LoginManager.getInstance().getSecondaryEntries().get(UserInfoStore.getOrderIndex()));
        // Cleared once before the loop, so the cells of all records are joined in order; two
        // records in stock mode give 56 cells.
        OrderQueryActivity.pendingDates.clear();
        try {
            // An exception inside any record skips the remaining records and goes straight to the
            // fallback.
            for (ReportGroup rec : RequestManager.pageRecords) {
                if (Quadetec.isStockMode()) {
                    // Stock layout: the item name followed by 27 detail values, each passed
                    // through Formatter.trimTrailingZeros, for 28 cells per record.
                    OrderQueryActivity.pendingDates.add(rec.findItem(0).name);
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.equity));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.allFullIm));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.canuseMargin));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.riskRate));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.daytradeRisk));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.allRiskRate));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.cashForward));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.accounting));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.commissionAll));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.taxRate));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.grantal));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.premium));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.balance));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.coveredIm));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.openGlYes));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.floatMargin));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.allIm));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.allMm));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.canusePremium));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.reduceIm));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.floatPremium));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.totalValue));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.callMargin));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.orderIm));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.orderPremium));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.coveredOim));
                    OrderQueryActivity.pendingDates.add(Formatter.trimTrailingZeros(rec.findItem(0).detail.increaseIm));
                } else {
                    // Non-stock layout: the first cell joins the commodity code and category name
                    // with a space, and it is the same for every record because it comes from item
                    // rather than rec.
                    OrderQueryActivity.pendingDates.add(new StringBuilder(String.valueOf(item.getCode())).append(' ').append(item.getCategory().getName().toString()).toString());
                    // Next come the record code and label as text, then the code and name of the
                    // item that currencyMode selects.
                    OrderQueryActivity.pendingDates.add(String.valueOf(rec.getCode().toString()));
                    OrderQueryActivity.pendingDates.add(String.valueOf(rec.getLabel().toString()));
                    OrderQueryActivity.pendingDates.add(String.valueOf(rec
                            .findItem(owner.activity.currencyMode).code));
                    OrderQueryActivity.pendingDates.add(String.valueOf(rec.findItem(
                            owner.activity.currencyMode).name));
                    // Non-stock detail values go through String.valueOf only, with no trimming of
                    // trailing zeros, and there are 17 of them, a subset of the stock fields.
                    OrderQueryActivity.pendingDates
                            .add(String.valueOf(rec.findItem(owner.activity.currencyMode).detail.equity));
                    OrderQueryActivity.pendingDates.add(String.valueOf(rec.findItem(
                            owner.activity.currencyMode).detail.allFullIm));
                    OrderQueryActivity.pendingDates.add(String.valueOf(rec.findItem(
                            owner.activity.currencyMode).detail.canuseMargin));
                    OrderQueryActivity.pendingDates.add(String.valueOf(rec.findItem(
                            owner.activity.currencyMode).detail.riskRate));
                    OrderQueryActivity.pendingDates.add(String.valueOf(rec.findItem(
                            owner.activity.currencyMode).detail.daytradeRisk));
                    OrderQueryActivity.pendingDates.add(String.valueOf(rec.findItem(
                            owner.activity.currencyMode).detail.allRiskRate));
                    OrderQueryActivity.pendingDates.add(String.valueOf(rec.findItem(
                            owner.activity.currencyMode).detail.commissionAll));
                    OrderQueryActivity.pendingDates.add(String.valueOf(rec.findItem(
                            owner.activity.currencyMode).detail.coveredIm));
                    OrderQueryActivity.pendingDates.add(String.valueOf(rec.findItem(
                            owner.activity.currencyMode).detail.allIm));
                    OrderQueryActivity.pendingDates.add(String.valueOf(rec.findItem(
                            owner.activity.currencyMode).detail.allMm));
                    OrderQueryActivity.pendingDates.add(String.valueOf(rec.findItem(
                            owner.activity.currencyMode).detail.canusePremium));
                    OrderQueryActivity.pendingDates.add(String.valueOf(rec.findItem(
                            owner.activity.currencyMode).detail.reduceIm));
                    OrderQueryActivity.pendingDates.add(String.valueOf(rec.findItem(
                            owner.activity.currencyMode).detail.floatPremium));
                    OrderQueryActivity.pendingDates.add(String.valueOf(rec.findItem(
                            owner.activity.currencyMode).detail.totalValue));
                    OrderQueryActivity.pendingDates.add(String.valueOf(rec.findItem(
                            owner.activity.currencyMode).detail.callMargin));
                    OrderQueryActivity.pendingDates.add(String.valueOf(rec.findItem(
                            owner.activity.currencyMode).detail.orderIm));
                    OrderQueryActivity.pendingDates.add(String.valueOf(rec.findItem(
                            owner.activity.currencyMode).detail.orderPremium));
                    // A final currency label follows for modes 0, 1 and 2, giving 23 cells per
                    // record; for example, mode 2 ends the row with the usdollar string. Any other
                    // currencyMode adds no label, leaving 22.
                    switch (owner.activity.currencyMode) {
                        case 0:
                            OrderQueryActivity.pendingDates.add(Quadetec.getAppContext()
                                            .getString(ResourceIds2.alldollar));
                            break;
                        case 1:
                            OrderQueryActivity.pendingDates.add(Quadetec.getAppContext()
                                    .getString(ResourceIds2.ntdollar));
                            break;
                        case 2:
                            OrderQueryActivity.pendingDates.add(Quadetec.getAppContext()
                                    .getString(ResourceIds2.usdollar));
                            break;
                    }
                }
            }
        } catch (Exception ex) {
            // fall back to a row of blank cells
            if (Quadetec.isStockMode()) {
                // Stock mode adds two extra blanks, so with the 22 below and a currency label the
                // fallback row has 25 cells in stock mode and 23 otherwise, the same counts
                // EmptyRowsFiller writes.
                OrderQueryActivity.pendingDates.add("");
                OrderQueryActivity.pendingDates.add("");
            }
            // pendingDates is not cleared here, so cells already added for earlier records, or for
            // earlier fields of the failing record, stay in front of these blanks.
            OrderQueryActivity.pendingDates.add("");
            OrderQueryActivity.pendingDates.add("");
            OrderQueryActivity.pendingDates.add("");
            OrderQueryActivity.pendingDates.add("");
            OrderQueryActivity.pendingDates.add("");
            OrderQueryActivity.pendingDates.add("");
            OrderQueryActivity.pendingDates.add("");
            OrderQueryActivity.pendingDates.add("");
            OrderQueryActivity.pendingDates.add("");
            OrderQueryActivity.pendingDates.add("");
            OrderQueryActivity.pendingDates.add("");
            OrderQueryActivity.pendingDates.add("");
            OrderQueryActivity.pendingDates.add("");
            OrderQueryActivity.pendingDates.add("");
            OrderQueryActivity.pendingDates.add("");
            OrderQueryActivity.pendingDates.add("");
            OrderQueryActivity.pendingDates.add("");
            OrderQueryActivity.pendingDates.add("");
            OrderQueryActivity.pendingDates.add("");
            OrderQueryActivity.pendingDates.add("");
            OrderQueryActivity.pendingDates.add("");
            OrderQueryActivity.pendingDates.add("");
            // The currency label is added here even in stock mode, where the normal stock path
            // adds none.
            switch (owner.activity.currencyMode) {
                case 0:
                    OrderQueryActivity.pendingDates.add(Quadetec.getAppContext()
                                    .getString(ResourceIds2.alldollar));
                    break;
                case 1:
                    OrderQueryActivity.pendingDates.add(Quadetec.getAppContext()
                            .getString(ResourceIds2.ntdollar));
                    break;
                case 2:
                    OrderQueryActivity.pendingDates.add(Quadetec.getAppContext()
                            .getString(ResourceIds2.usdollar));
                    break;
            }
        }
        // An empty pageRecords never enters the catch and leaves pendingDates empty, so only this
        // toast signals the empty result.
        if (RequestManager.pageRecords.size() == 0) {
            ToastHelper.showToast(owner.activity,
                    Quadetec.getAppContext().getString(ResourceIds2.nodata));
        }
        // Reached after both the normal path and the fallback.
        owner.activity.updateAccountLabel();
    }
}
