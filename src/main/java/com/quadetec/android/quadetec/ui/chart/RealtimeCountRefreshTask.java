/*
 * Runs the count screen's data refresh on the UI thread after a matching status callback.
 */
package com.quadetec.android.quadetec.ui.chart;

class RealtimeCountRefreshTask implements Runnable {
    final RealtimeCountQuoteListener listener;

    RealtimeCountRefreshTask(RealtimeCountQuoteListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.owner.refreshData();
    }
}
