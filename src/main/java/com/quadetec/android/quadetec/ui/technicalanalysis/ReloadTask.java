/*
 * Requests history for the chart's current entry through its quote requester; nothing is drawn
 * here.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class ReloadTask implements Runnable
{
    final WarrntChartFragment chart;

    ReloadTask(WarrntChartFragment chart)
    {
        this.chart = chart;
    }

    @Override
    public void run() {
        chart.quoteRequester.requestHistory(chart.currentEntry);
    }
}
