/*
 * Runs on the UI thread for each quote update: it redraws both static charts, then rewrites the
 * summary text through updateQuoteViews.
 */
package com.quadetec.android.quadetec.ui.viewpager;

class StripChartRefreshTask2 implements Runnable {
    final StripChartQuoteListener listener;
    StripChartRefreshTask2(StripChartQuoteListener listener) {
    	this.listener = listener;
    }

    @Override
    public void run() {
    	StripChartFragment.stripTitleChart.invalidate();
    	StripChartFragment.stripChart.invalidate();
    	listener.fragment.updateQuoteViews();
    }
}
