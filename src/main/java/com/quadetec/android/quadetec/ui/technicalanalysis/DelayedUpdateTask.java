package com.quadetec.android.quadetec.ui.technicalanalysis;

import java.util.TimerTask;

/**
 * Timer task that passes the chart's long-press task on to its parent chart.
 */
class DelayedUpdateTask extends TimerTask
{
    final trendlinechart chart;

    DelayedUpdateTask(trendlinechart chart)
    {
        super();
        this.chart = chart;
    }

    @Override
    public void run() {
        // Reads the long-press task when the timer fires, so the task current at that moment is
        // passed on.
        chart.parentChart.runTask(chart.longPressTask);
    }
}
