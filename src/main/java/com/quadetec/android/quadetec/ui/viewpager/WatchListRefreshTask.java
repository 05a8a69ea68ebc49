/*
 * Runs on the UI thread and tells the watch-list adapter that its data changed, so the list
 * redraws its rows.
 */
package com.quadetec.android.quadetec.ui.viewpager;

class WatchListRefreshTask implements Runnable {
    final WatchListQuoteListener listener;
    WatchListRefreshTask(WatchListQuoteListener listener) {
    	this.listener = listener;
    }

    @Override
    public void run() {
    	listener.activity.adapter.notifyDataSetChanged();
    }
}
