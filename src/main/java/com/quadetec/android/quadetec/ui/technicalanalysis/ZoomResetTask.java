/*
 * Clears both sub charts' series first, then turns on zoom mode on the main chart; nothing is
 * reloaded here.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class ZoomResetTask implements Runnable
{
    final WarrntChartFragment chart;

    ZoomResetTask(WarrntChartFragment chart) {
        this.chart = chart;
    }

    @Override
    public void run() {
        chart.subChart1.clearSeries();
        chart.subChart2.clearSeries();
        chart.mainChart.setZoomMode(true);
    }
}
