package com.quadetec.android.quadetec.ui.technicalanalysis;

import java.util.TimerTask;

/**
 * Timer task that posts the chart's pending-action runnable
 * while a long press is still active.
 */
class PendingActionTask extends TimerTask
{
    final WarrntChartFragment chart;

    PendingActionTask(WarrntChartFragment chart)
    {
        super();
        this.chart = chart;
    }

    @Override
    public void run() {
        // The flag is checked when the timer fires; a press released earlier posts nothing.
        if (chart.isLongPressing) {
            chart.postOnUi(chart.delayedStartRunnable);
        }
    }
}
