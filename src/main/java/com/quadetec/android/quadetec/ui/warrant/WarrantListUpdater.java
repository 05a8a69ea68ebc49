/*
 * Refreshes the warrant screen when WarrantUpdateCallback posts it. It reloads the brokers, calls
 * startLoadingOnce, then either jumps the list to its first row or shows a no_warrant toast. It
 * re-enables the adapter's rows by clearing dataLoaded and shows the first filtered warrant's
 * getHigh as a percentage.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.warrant.WarrantList;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class WarrantListUpdater implements Runnable {
    final WarrantTActivity activity;

    WarrantListUpdater(WarrantTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.reloadBrokers();
        this.activity.startLoadingOnce();
        // The jump to row 0 happens only while dataLoaded is still set, the state left by the
        // commodity selector click.
        if (WarrantTActivity.sortedItems.size() != 0 && this.activity.dataLoaded) {
            this.activity.leftHeadScroll.getListView().setSelection(0);
        } else if (WarrantTActivity.sortedItems.size() == 0) {
            ToastHelper.showToast(this.activity.activity, this.activity.getResources().getString(ResourceIds2.no_warrant));
        }
        // Cleared after the checks above, which read it; from here getCount returns the size of
        // sortedItems.
        this.activity.dataLoaded = false;
        if (WarrantList.getList().size() > 0) {
            // The first of brokerManager's filtered indices picks the warrant, so a non-empty
            // WarrantList also needs at least one filtered index. Example: getHigh 0.052 is passed
            // on as 5.2.
            this.activity.selectedItem = (WarrantQuote) WarrantList.getList().get(((Integer) this.activity.brokerManager.getFilteredIndices().get(0)).intValue());
            this.activity.percentTextView.setText(Formatter.formatPercent(this.activity.selectedItem.getHigh() * 100.0f, false, false));
        }
    }
}
