/*
 * Hands the chart's pending commodity and code to NewsCache2.checkCommodityNews, then clears both
 * so a repeat run does nothing until they are set again.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.data.news.NewsCache2;

class ReleaseRunnable implements Runnable {

    final Chart chart;

    ReleaseRunnable(Chart chart) {
        this.chart = chart;
    }

    @Override
    public void run() {
        if (chart.currentCommodity != null) {
            NewsCache2.checkCommodityNews(chart.currentCommodity, chart.currentCode);
            chart.currentCommodity = null;
            chart.currentCode = null;
        }
    }
}
