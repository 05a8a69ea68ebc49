/*
 * Runs on the UI thread after dividends load: it redraws the trade bars, reloads the three
 * sub-charts' values and puts the main chart back into zoom mode.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class ResetZoomRunnable implements Runnable {
    final RefreshCallback owner;

    ResetZoomRunnable(RefreshCallback owner) {
        this.owner = owner;
    }

    public void run() {
        owner.owner.updateTradeBars();
        TechnicalChartFragment.subChart1.loadValues();
        TechnicalChartFragment.subChart2.loadValues();
        TechnicalChartFragment.subChart0.loadValues();
        TechnicalChartFragment.mainChart.setZoomMode(true);
    }
}
