/*
 * Runnable that recomputes the compare row position on the fragment's static main chart; the
 * fragment reference it holds is not used.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class RepaintTask implements Runnable {
    final TechnicalChartFragment chart;

    RepaintTask(TechnicalChartFragment technicalChartFragment) {
        this.chart = technicalChartFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        TechnicalChartFragment.mainChart.updateCompareRowPosition();
    }
}
