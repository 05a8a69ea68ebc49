/*
 * Refreshes the main chart's value mode; ResizeChartRunnable posts it 500 ms after hiding the
 * field buttons.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class DelayedHideRunnable implements Runnable {
    final ResizeChartRunnable owner;

    DelayedHideRunnable(ResizeChartRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        TechnicalChartFragment.mainChart.refreshValueMode();
    }
}
