/*
 * Runnable that applyQuote posts to the UI thread so the quote adapter redraws its rows.
 */
package com.quadetec.android.quadetec.ui.trend;

class AdapterRefreshTask implements Runnable {

    public void run() {
        trendActivity.itemAdapter.notifyDataSetChanged();
    }

    final TrendListActivity trendActivity;

    AdapterRefreshTask(TrendListActivity trendactivity) {
        trendActivity = trendactivity;
    }
}
