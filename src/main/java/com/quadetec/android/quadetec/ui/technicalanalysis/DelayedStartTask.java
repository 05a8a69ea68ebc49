package com.quadetec.android.quadetec.ui.technicalanalysis;

/**
 * Runnable that turns a pending long press into dragging: it shows the
 * cross info, turns on zoom mode and keeps the scroll view from
 * intercepting touch events.
 */
class DelayedStartTask implements Runnable
{
    final WarrntChartFragment chart;

    DelayedStartTask(WarrntChartFragment chart)
    {
        this.chart = chart;
    }

    @Override
    public void run() {
        // The flag check makes this a no-op when the long press was released or cancelled before
        // it ran.
        if (chart.isLongPressing) {
            // The long-press flag is cleared before dragging starts, so a second run of this task
            // does nothing.
            chart.isLongPressing = false;
            chart.isDragging = true;
            chart.showCrossInfo();
            chart.mainChart.setZoomMode(true);
            chart.crossInfoView.showAt(chart.touchDownX);
            // Stops the scroll view from taking over the touch stream while the user drags across
            // the chart.
            chart.scrollView.requestDisallowInterceptTouchEvent(true);
        }
    }
}
