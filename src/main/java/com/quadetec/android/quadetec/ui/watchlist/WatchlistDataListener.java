/*
 * Tick listener that schedules a list refresh on the UI thread whenever a portfolio entry is
 * updated. The updated entry itself is not read.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class WatchlistDataListener implements ItemUpdatedListener {
    final Q98_k_WatchlistSettingActivity owner;

    WatchlistDataListener(Q98_k_WatchlistSettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemUpdated(PortfolioEntry entry) {
        this.owner.runOnUiThread(new RefreshWatchlistRunnable(this));
    }
}
