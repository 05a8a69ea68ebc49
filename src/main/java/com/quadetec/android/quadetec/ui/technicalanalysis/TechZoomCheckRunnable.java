/*
 * Puts the main chart into zoom mode if it is not already in it, and refreshes the cross-hair info
 * when that is showing.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class TechZoomCheckRunnable implements Runnable {
    final TechnicalChartFragment owner;

    TechZoomCheckRunnable(TechnicalChartFragment owner) {
        this.owner = owner;
    }

    public void run() {
        if (!TechnicalChartFragment.mainChart.isZoomMode()) {
            TechnicalChartFragment.mainChart.setZoomMode(true);
        }
        if (owner.isCrossInfoShowing()) {
            TechnicalChartFragment.crossInfoView.refresh();
        }
    }
}
