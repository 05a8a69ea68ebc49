/*
 * Runs on the UI thread and calls notifyDataSetChanged on WatchlistFragment's static chart pager
 * adapter, so its pages rebind.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import com.quadetec.android.quadetec.ui.watchlist.WatchlistFragment;

class WatchListNotifyTask implements Runnable {
    final WatchListDataListener listener;

    WatchListNotifyTask(WatchListDataListener listener) {
        this.listener = listener;
    }

    public void run() {
        WatchlistFragment.chartPagerAdapter.notifyDataSetChanged();
    }
}
