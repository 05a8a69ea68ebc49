/*
 * Resizes the chart views and scrolls so the bar at the given index sits centered in the chart
 * frame. It then re-enables zoom, shows the cross info at that bar unless signals are shown, and
 * turns layout scrolling off.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class ScrollToIndexRunnable implements Runnable {
    private final int index;
    final ConsultancyChartFragment owner;

    ScrollToIndexRunnable(ConsultancyChartFragment chartfragment, int i) {
        owner = chartfragment;
        index = i;
    }

    public void run() {
        ConsultancyChartFragment.resizeChartViews();
        // For example, index 50 with a bar width of 10 and a 300 px frame scrolls to 500 - 150 =
        // 350.
        ConsultancyChartFragment.scrollView.scrollTo(index * ConsultancyChartFragment.getBarWidth() -
                ConsultancyChartFragment.chartFrame.getWidth() / 2, 0);
        ConsultancyChartFragment.mainChart.setZoomMode(true);
        if (!IndicatorChartView3.showSignals)
            ConsultancyChartFragment.crossInfoView.showInfo(index * ConsultancyChartFragment.getBarWidth());
        ConsultancyChartFragment.scrollView.setLayoutScroll(false);
    }
}
