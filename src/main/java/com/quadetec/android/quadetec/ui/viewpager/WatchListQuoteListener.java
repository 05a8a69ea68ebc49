/*
 * Forwards each quote update to the watch-list activity's UI thread as a WatchListRefreshTask,
 * which redraws the list through its adapter.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class WatchListQuoteListener implements ItemUpdatedListener {
    final QuotationWatchListActivity activity;
    WatchListQuoteListener(QuotationWatchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemUpdated(PortfolioEntry entry) {
        activity.runOnUiThread(new WatchListRefreshTask(this));
    }
}
