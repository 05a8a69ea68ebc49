/*
 * Runs on the UI thread after dividends load. It rebuilds the fragment's value list, then
 * re-enables main-chart zoom unless a multi-touch gesture is active.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class DividendUiRunnable implements Runnable {
    final ChartDividendListener listener;

    DividendUiRunnable(ChartDividendListener chartdividendlistener) {
        listener = chartdividendlistener;
    }

    public void run() {
        listener.owner.buildValueList();
        if (!ConsultancyChartFragment.multiTouching)
            ConsultancyChartFragment.mainChart.setZoomMode(true);
    }
}
