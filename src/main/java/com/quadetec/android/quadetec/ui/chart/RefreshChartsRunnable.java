/*
 * Runnable that reloads the main price and volume charts, reattaches wcInfoMsg to the activity and
 * refreshes its pager; it must run on the UI thread.
 */
package com.quadetec.android.quadetec.ui.chart;

class RefreshChartsRunnable implements Runnable {
	final WarrantQuoteListener listener;

	RefreshChartsRunnable(WarrantQuoteListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.priceChart.refreshData();
		listener.fragment.volumeChart.refreshChart();
		listener.fragment.wcInfoMsg.attachActivity(listener.fragment.getActivity());
		listener.fragment.refreshWcInfo();
	}
}
