/*
 * On each news refresh, hands the chart's updateTask to chart.runOnUiThread so it runs on the UI
 * thread.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.data.news.NewsRefreshListener;

class UiThreadCallback implements NewsRefreshListener {

    final Chart chart;

    UiThreadCallback(Chart chart) {
        this.chart = chart;
    }

    @Override
    public void onRefresh() {
        chart.runOnUiThread(chart.updateTask);
    }
}
