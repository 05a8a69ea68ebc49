/*
 * Runs on the UI thread after a quote update for the current symbol. It reloads the data and
 * redraws either the list (when the list is shown) or the distribution view (when volume is on and
 * the list is hidden), then refreshes the info text in layout mode 0.
 */
package com.quadetec.android.quadetec.ui.chart;

class UiRefreshRunnable2 implements Runnable {

	final QuoteListener listener;

	UiRefreshRunnable2(QuoteListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if(RealtimeCountFragment2.showList){
			listener.fragment.refreshData();
			// A null adapter returns at this point, which also skips the info message update
			// further down.
			if(listener.fragment.listAdapter==null) return;
			listener.fragment.listAdapter.notifyDataSetChanged();
			listener.fragment.countList.invalidate();
		}

		if(Trade_distribute.showVolume && !RealtimeCountFragment2.showList){
			listener.fragment.refreshData();
			listener.fragment.distributionView.invalidate();
		}
		if(listener.fragment.layoutMode == 0){
			listener.fragment.initInfoMsg();
		}
	}
}
