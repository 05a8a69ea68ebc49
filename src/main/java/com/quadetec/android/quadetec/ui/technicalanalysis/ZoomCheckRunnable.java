/*
 * Re-enables zoom mode on the main chart only when it cannot currently zoom, and repositions the
 * cross line while the cross info overlay is showing.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class ZoomCheckRunnable implements Runnable {
    final ConsultancyChartFragment owner;

    ZoomCheckRunnable(ConsultancyChartFragment chartfragment) {
        owner = chartfragment;
    }

    public void run() {
        if (!ConsultancyChartFragment.mainChart.canZoom())
            ConsultancyChartFragment.mainChart.setZoomMode(true);
        if (owner.isCrossInfoShown())
            ConsultancyChartFragment.crossInfoView.updateCrossLinePosition();
    }
}
