/*
 * Runnable that sizes the trend-line chart from the main chart's current height.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class ChartDelayedRunnable implements Runnable {

    final MainContentChart owner;

    ChartDelayedRunnable(MainContentChart owner) {
        this.owner = owner;
    }

    public void run() {
        // With no sub-chart rows and tagging enabled, the height is 20 more than the main chart;
        // otherwise it is 16 less. For example, a height of 400 gives 420 or 384.
        if ((TechnicalChartFragment.rowNum <= 0) && (!FragmentTabActivity.taggingDisabled)) {
            TechnicalChartFragment.trendLineChart.setheight(owner.chartInstance.getHeight() + 20);
        } else {
            TechnicalChartFragment.trendLineChart.setheight(owner.chartInstance.getHeight() - 16);
        }
    }
}
