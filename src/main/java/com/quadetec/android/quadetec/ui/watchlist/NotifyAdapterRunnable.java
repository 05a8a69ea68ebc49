/*
 * Runnable that makes the watchlist settings activity's adapter redraw from its current data.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class NotifyAdapterRunnable implements Runnable {
    final Q98_k_WatchlistSettingActivity activity;

    NotifyAdapterRunnable(Q98_k_WatchlistSettingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.adapter.notifyDataSetChanged();
    }
}
