/*
 * Runnable that refreshes the settings activity's list through the WatchlistDataListener that
 * created it.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class RefreshWatchlistRunnable implements Runnable {
    final WatchlistDataListener owner;

    RefreshWatchlistRunnable(WatchlistDataListener owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.owner.refreshList();
    }
}
