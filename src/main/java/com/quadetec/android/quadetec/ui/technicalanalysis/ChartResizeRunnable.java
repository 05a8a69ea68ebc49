package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.ui.fragment.ConsultancyTabFragment;

class ChartResizeRunnable implements Runnable {
    final ConsultancyChartFragment owner;

    ChartResizeRunnable(ConsultancyChartFragment chartfragment) {
        owner = chartfragment;
    }

    /**
     * Recomputes bars per page from the scroll view width, then sizes bars to fill it. For a width
     * of 600 and bar width 6, that gives 100 bars, size 6 with body 4.
     */
    public void run() {
        owner.subscribeTradeData();
        // Before layout, or with a scroll view narrower than one bar, the bar size is left as it is.
        if (ConsultancyMainContentChart.getScrollViewWidth() < ConsultancyChartFragment.getBarWidth()) return;
        ConsultancyTabFragment.barsPerPage = ConsultancyMainContentChart.getScrollViewWidth() / ConsultancyChartFragment
                .getBarWidth();
        // This divides by barsPerPage, which is one or more here.
        ChartBarSize.Size1.setSize(ConsultancyMainContentChart.getScrollViewWidth() / ConsultancyTabFragment.barsPerPage,
                ConsultancyMainContentChart.getScrollViewWidth() / ConsultancyTabFragment.barsPerPage - 2);
        owner.setDateScale(ChartBarSize.Size1);
    }
}
