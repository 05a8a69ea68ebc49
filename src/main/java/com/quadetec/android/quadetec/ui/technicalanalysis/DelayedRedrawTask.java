package com.quadetec.android.quadetec.ui.technicalanalysis;

import java.util.TimerTask;

/**
 * Timer task that posts the chart's clear runnable, but only while
 * this is still the chart's current long-press task.
 */
class DelayedRedrawTask extends TimerTask
{
    final WarrntChartFragment chart;

    DelayedRedrawTask(WarrntChartFragment chart)
    {
        super();
        this.chart = chart;
    }

    @Override
    public void run() {
        // An identity check: a task that was replaced by a newer long-press task posts nothing.
        if (chart.longPressTask == this) {
            chart.postOnUi(chart.clearRunnable);
        }
    }
}
