/*
 * UI-thread task that requeryTrend posts when there are no criteria; it refreshes the result rows
 * and closes the progress dialog.
 */
package com.quadetec.android.quadetec.ui.trend;

class TrendRefreshTask implements Runnable {

    public void run() {
        trendActivity.itemAdapter.notifyDataSetChanged();
        trendActivity.progressDialog.cancel();
    }

    final TrendListActivity trendActivity;

    TrendRefreshTask(TrendListActivity trendactivity) {
        trendActivity = trendactivity;
    }
}
