/*
 * Recomputes the chart widths and centres the chart on a bar index, then turns zoom mode on. It
 * moves the cross-hair info view to that bar unless custom colours are in use, and redraws the
 * trend lines.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class ScrollToTask implements Runnable {
    final TechnicalChartFragment chart;
    private final boolean animate;
    private final int index;

    ScrollToTask(TechnicalChartFragment technicalChartFragment, int i, boolean z) {
        this.chart = technicalChartFragment;
        this.index = i;
        this.animate = z;
    }

    @Override // java.lang.Runnable
    public void run() {
        TechnicalChartFragment.updateChartWidths();
        // The offset is the bar's left edge minus half the frame width, e.g. index 100, item width
        // 6 and frame 900 give 600 - 450 = 150.
        TechnicalChartFragment.scrollView.scrollTo((int) ((this.index * TechnicalChartFragment.itemWidth2()) - (TechnicalChartFragment.chartFrame.getWidth() / 2)), 0);
        TechnicalChartFragment.mainChart.setZoomMode(true);
        if (!IndicatorChartView.useCustomColors) {
            TechnicalChartFragment.crossInfoView.moveToX(this.index * TechnicalChartFragment.itemWidth2());
        }
        TechnicalChartFragment.scrollView.setLayoutScroll(this.animate);
        if (TechnicalChartFragment.trendLineChart != null) {
            TechnicalChartFragment.trendLineChart.invalidateView();
        }
    }
}
