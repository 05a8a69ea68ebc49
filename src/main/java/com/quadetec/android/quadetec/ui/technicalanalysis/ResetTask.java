/*
 * Does the same work as RepaintTask: when run, it calls updateCompareRowPosition on the static
 * main chart and does nothing else.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class ResetTask implements Runnable {
    final TechnicalChartFragment chart;

    ResetTask(TechnicalChartFragment technicalChartFragment) {
        this.chart = technicalChartFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        TechnicalChartFragment.mainChart.updateCompareRowPosition();
    }
}
