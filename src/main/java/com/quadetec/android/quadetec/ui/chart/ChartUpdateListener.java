/*
 * Passes data-table status callbacks on to the fragment. Each callback refreshes the stored
 * current symbol, and a change for that symbol posts a trade-view refresh on the UI thread.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class ChartUpdateListener implements StatusCallback {
    final RealtimeCountFragment owner;

    ChartUpdateListener(RealtimeCountFragment realtimecountfragment) {
        owner = realtimecountfragment;
    }

    @Override
    public void onStatusChanged(PortfolioEntry item, DataTable datatable) {
        owner.symbol = PortfolioManager.getCurrentSymbol();
        // Callbacks that arrive while the static activity is null are dropped.
        if (RealtimeCountFragment.activity != null && item.getKey().compareTo(owner.symbol) == 0)
            RealtimeCountFragment.activity.runOnUiThread(new ChartRefreshTask(this));
    }
}
