/*
 * Reloads the fragment's info message for currentKey and redraws the page dots;
 * QuoteUpdateListener posts it to the UI thread when the future index symbol updates.
 */
package com.quadetec.android.quadetec.ui.chart;

class ChartPanelRefreshRunnable implements Runnable {
	final QuoteUpdateListener listener;
	ChartPanelRefreshRunnable(QuoteUpdateListener listener){
		this.listener=listener;
	}
	@Override
	public void run() {
		this.listener.chartFragment.infoMsg.loadSymbol(this.listener.chartFragment.currentKey);
		this.listener.chartFragment.updatePageDots();
	}
}
