package com.quadetec.android.quadetec.ui.technicalanalysis;

/**
 * Decrements the chart's countdown by 1 and, when it reaches zero,
 * hands the last motion event to the chart's long-press handler if the
 * gesture has not been released or moved beyond the touch slop.
 */
class TrendLineCountdown implements Runnable
{
    /**
     * Runnable run on a countdown; the count reaching zero fires the long press.
     */
    final trendlinechart chart;

    TrendLineCountdown(trendlinechart chart)
    {
        this.chart = chart;
    }

    @Override
    public void run() {
        trendlinechart c = chart;
        // The count drops by one on every run; the long press fires on every run while it stays at
        // or below zero.
        c.downCount -= 1;
        // A released gesture, or one moved beyond the touch slop, never becomes a long press.
        if (chart.downCount <= 0 && !chart.touchReleased && !chart.movedBeyondSlop) {
            chart.onTouchLine(trendlinechart.lastEvent);
        }
    }
}
