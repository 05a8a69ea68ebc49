/*
 * Reloads the bars of both sub charts and re-enables zoom on the main chart unless a multi-touch
 * is in progress. When the cross info overlay is hidden, it also scrolls the main chart to its
 * newest bars and requests a layout.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class ChartRefreshRunnable implements Runnable {
    final ConsultancyChartFragment owner;

    ChartRefreshRunnable(ConsultancyChartFragment chartfragment) {
        owner = chartfragment;
    }

    public void run() {
        ConsultancyChartFragment.subChart1.loadBars();
        ConsultancyChartFragment.subChart2.loadBars();
        if (!ConsultancyChartFragment.multiTouching)
            ConsultancyChartFragment.mainChart.setZoomMode(true);
        if (!owner.isCrossInfoShown()) {
            ConsultancyChartFragment.mainChart.requestScrollToEnd();
            ConsultancyChartFragment.mainChart.requestLayout();
        }
    }
}
