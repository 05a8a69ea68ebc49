/*
 * Watches data-table status callbacks and posts a data refresh to the UI thread for the screen's
 * own stock code; callbacks for other items are ignored.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class RealtimeCountQuoteListener implements StatusCallback {
    final RealtimeCount owner;

    RealtimeCountQuoteListener(RealtimeCount owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusChanged(PortfolioEntry item, DataTable table) {
        if (item.getKey().compareTo(this.owner.stockCode) == 0) {
            this.owner.runOnUiThread(new RealtimeCountRefreshTask(this));
        }
    }
}
