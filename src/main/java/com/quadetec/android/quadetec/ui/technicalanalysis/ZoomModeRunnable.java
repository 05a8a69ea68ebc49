/*
 * Sets the main chart's zoom mode to true each time it runs, with no other checks.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class ZoomModeRunnable implements Runnable {
    final ConsultancyChartFragment owner;

    ZoomModeRunnable(ConsultancyChartFragment chartfragment) {
        owner = chartfragment;
    }

    public void run() {
        ConsultancyChartFragment.mainChart.setZoomMode(true);
    }
}
