/*
 * Callback that, when a portfolio entry's data changes, schedules a chart refresh on the UI thread
 * if that entry is the currently selected symbol.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

/**
 * 即時資料的更新回來，所執行的callback 
 * 
 * 
 */
class QuoteUpdateListener2 implements StatusCallback {

    final RealtimeCountFragment2 instance;

    QuoteUpdateListener2(RealtimeCountFragment2 instance) {

        this.instance = instance;
    }

    @Override
    public void onStatusChanged(PortfolioEntry entry, DataTable qt) {

        // This runs before the host check, so stockCode tracks the current symbol even when there
        // is no activity.
        instance.stockCode = PortfolioManager.getCurrentSymbol();


        if (RealtimeCountFragment2.hostActivity == null) return;
        

        // compareTo returns zero only when both keys are the same string.
        if (entry.getKey().compareTo(instance.stockCode) == 0) {
            RealtimeCountFragment2.hostActivity.runOnUiThread(new ChartRefreshRunnable2(this));
        }
    }
}
