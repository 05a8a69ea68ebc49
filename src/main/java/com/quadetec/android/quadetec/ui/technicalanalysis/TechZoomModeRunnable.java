/*
 * Switches the static main chart into zoom mode when run.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class TechZoomModeRunnable implements Runnable {
    final TechnicalChartFragment owner;

    TechZoomModeRunnable(TechnicalChartFragment owner) {
        this.owner = owner;
    }

    public void run() {
        TechnicalChartFragment.mainChart.setZoomMode(true);
    }
}
