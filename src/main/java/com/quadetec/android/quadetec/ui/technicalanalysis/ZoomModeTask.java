/*
 * Turns on zoom mode on the main chart only; the sub charts are left unchanged.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class ZoomModeTask implements Runnable
{
    final WarrntChartFragment chart;

    ZoomModeTask(WarrntChartFragment chart)
    {
        this.chart = chart;
    }

    @Override
    public void run() {
        chart.mainChart.setZoomMode(true);
    }
}
