/*
 * Runs the fragment's trade-view refresh on the UI thread after a data-table status change.
 */
package com.quadetec.android.quadetec.ui.chart;

class ChartRefreshTask implements Runnable {
    final ChartUpdateListener listener;

    ChartRefreshTask(ChartUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.refreshTradeView();
    }
}
