/*
 * On the UI thread, refreshes the activity's summary text and then requests a redraw of its chart.
 */
package com.quadetec.android.quadetec.ui.viewpager;

class VolumePercentActivityRefreshTask implements Runnable {
    final VolumePercentActivityQuoteListener listener;
    VolumePercentActivityRefreshTask(VolumePercentActivityQuoteListener listener) {
    	this.listener = listener;
    }

    @Override
    public void run() {
    	listener.activity.updateSummary();
    	listener.activity.chart.invalidate();
    }
}
