/*
 * Runnable that redraws the activity's chart and then refreshes its header, posted to the UI
 * thread by the update listener.
 */
package com.quadetec.android.quadetec.ui.viewpager;

class StripChartRefreshTask implements Runnable {

	final StripChartUpdateListener listener;

	StripChartRefreshTask(StripChartUpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.chart.invalidate();
		listener.activity.updateHeader();
	}
}
