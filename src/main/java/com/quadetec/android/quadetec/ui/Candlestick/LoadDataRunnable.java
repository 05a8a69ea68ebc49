/*
 * Runs the load sequence of Eod_Action_Activity. It takes the selected portfolio's items as
 * sortKeys, builds entries, loads patterns and filters the visible rows. It then posts a redraw
 * that also closes the progress dialog, and finally runs the pattern query.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class LoadDataRunnable implements Runnable {
    final Eod_Action_Activity activity;

    LoadDataRunnable(Eod_Action_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // First loads the portfolio
        PortfolioManager.selectPortfolio(99);
        this.activity.sortKeys = PortfolioManager.getCurrentPortfolio().items;
        this.activity.buildEntries();
        this.activity.loadPatterns();
        this.activity.filterVisibleItems();
        this.activity.runOnUiThread(new NotifyAndCancelRunnable(this));
        // queryPatterns sets needsRefresh, and only a true result triggers the second filter pass
        // and the redraw that schedules the clean-up.
        this.activity.needsRefresh = this.activity.queryPatterns();
        if(this.activity.needsRefresh) {
            // On the UI thread, after the pattern updates the query posted there.
            this.activity.runOnUiThread(this.activity::filterVisibleItems);
            this.activity.runOnUiThread(new NotifyAndScheduleRunnable(this));
        }
    }
}
