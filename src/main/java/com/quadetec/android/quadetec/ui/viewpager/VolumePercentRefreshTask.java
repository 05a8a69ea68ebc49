/*
 * On the UI thread, rewrites the fragment's summary from the latest entry, then asks both static
 * volume charts to redraw.
 */
package com.quadetec.android.quadetec.ui.viewpager;

class VolumePercentRefreshTask implements Runnable {
    final VolumePercentQuoteListener listener;
    VolumePercentRefreshTask(VolumePercentQuoteListener listener) {
    	this.listener = listener;
    }

    @Override
    public void run() {
    	listener.fragment.updateQuoteViews();
    	VolumePercentFragment.percentChart.invalidate();
    	VolumePercentFragment.titleChart.invalidate();
    }
}
