/*
 * Runnable that reloads the fragment reached through listener.instance and, if the list is shown
 * and has an adapter, redraws that list.
 */
package com.quadetec.android.quadetec.ui.chart;

class ChartRefreshRunnable2 implements Runnable {

	final QuoteUpdateListener2 listener;

	ChartRefreshRunnable2(QuoteUpdateListener2 listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.instance.refreshData();
		if (RealtimeCountFragment2.showList && listener.instance.listAdapter != null) {
			listener.instance.listAdapter.notifyDataSetChanged();
			listener.instance.countList.invalidate();
		}
	}
}
