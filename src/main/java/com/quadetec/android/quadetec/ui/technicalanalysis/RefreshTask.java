/*
 * Runnable that calls the fragment's applyOrientation when run, so the call can be posted to a
 * thread or queue.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class RefreshTask implements Runnable {
    final TechnicalChartFragment chart;

    RefreshTask(TechnicalChartFragment technicalChartFragment) {
        this.chart = technicalChartFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.chart.applyOrientation();
    }
}
