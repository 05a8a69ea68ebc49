/*
 * Recomputes the chart widths, then scrolls to the right end when the static isActive flag is set
 * and to the stored x offset otherwise. Afterwards it applies the status visibility flag, turns
 * layout scrolling off and clears isActive.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.ui.fragment.TabFragment;

class ScrollToEndTask implements Runnable {
    final TechnicalChartFragment chart;
    private final boolean animate;
    private final int scrollX;

    ScrollToEndTask(TechnicalChartFragment technicalChartFragment, int i, boolean z) {
        this.chart = technicalChartFragment;
        this.scrollX = i;
        this.animate = z;
    }

    @Override // java.lang.Runnable
    public void run() {
        TechnicalChartFragment.updateChartWidths();
        if (TechnicalChartFragment.isActive) {
            // The end offset is bar count times item width minus frame width, e.g. 200 bars of 6
            // px in a 900 px frame scroll to 300.
            TechnicalChartFragment.scrollView.scrollTo((int) ((TechnicalChartFragment.bars.size() * TechnicalChartFragment.itemWidth2()) - TechnicalChartFragment.chartFrame.getWidth()), 0);
            if (TabFragment.bV || TabFragment.bW) {
                TechnicalChartFragment.updateLeftVisibleIndex();
            }
        } else {
            TechnicalChartFragment.scrollView.scrollTo(this.scrollX, 0);
        }
        if (TechnicalChartFragment.trendLineChart != null) {
            TechnicalChartFragment.trendLineChart.setStatusVisible(this.animate);
        }
        TechnicalChartFragment.scrollView.setLayoutScroll(false);
        // With isActive cleared, the next run restores the given offset unless the flag is set
        // again first.
        TechnicalChartFragment.isActive = false;
    }
}
