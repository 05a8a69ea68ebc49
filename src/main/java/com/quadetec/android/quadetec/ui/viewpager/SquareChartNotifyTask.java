/*
 * Runs on the UI thread and tells the shared static SquareChartList adapter to rebind its cells.
 */
package com.quadetec.android.quadetec.ui.viewpager;

class SquareChartNotifyTask implements Runnable {
    final SquareChartDataListener listener;
    SquareChartNotifyTask(SquareChartDataListener listener) {
        this.listener = listener;
    }
    public void run() {
        SquareChartList.adapter.notifyDataSetChanged();
    }
}
