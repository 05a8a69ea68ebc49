/*
 * Resizes the chart views, then scrolls either to the given offset or, when the shared scrollToEnd
 * flag is set, so the last bar meets the frame's right edge. It then re-enables zoom, turns layout
 * scrolling off, and resets the flag.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class ScrollToOffsetRunnable implements Runnable {
    private final int offset;
    final ConsultancyChartFragment owner;

    ScrollToOffsetRunnable(ConsultancyChartFragment chartfragment, int i) {
        owner = chartfragment;
        offset = i;
    }

    public void run() {
        ConsultancyChartFragment.resizeChartViews();
        if (ConsultancyChartFragment.scrollToEnd) {
            // For example, 200 bars at 6 px in a 480 px frame scroll to 1200 - 480 = 720.
            ConsultancyChartFragment.scrollView.scrollTo(ConsultancyChartFragment.barList.size() * ConsultancyChartFragment.getBarWidth() -
                    ConsultancyChartFragment.chartFrame.getWidth(), 0);
        } else {
            ConsultancyChartFragment.scrollView.scrollTo(offset, 0);
        }
        ConsultancyChartFragment.mainChart.setZoomMode(true);
        ConsultancyChartFragment.scrollView.setLayoutScroll(false);
        // The flag is cleared so later runs use their offset unless the flag is set again.
        ConsultancyChartFragment.scrollToEnd = false;
    }
}
