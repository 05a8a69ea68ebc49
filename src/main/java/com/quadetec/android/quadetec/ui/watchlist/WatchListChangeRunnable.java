/*
 * Runnable posted by WatchListChangeListener that refreshes the owning listener's activity by
 * calling notifyDataChanged.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class WatchListChangeRunnable implements Runnable {

    final WatchListChangeListener owner;

    WatchListChangeRunnable(WatchListChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.notifyDataChanged();
    }
}
