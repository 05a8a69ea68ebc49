/*
 * Redraws the static volume chart and price chart views; QuoteUpdateListener posts it to the UI
 * thread when the current index symbol updates.
 */
package com.quadetec.android.quadetec.ui.chart;

class ChartRedrawRunnable implements Runnable {
	final QuoteUpdateListener listener;
	ChartRedrawRunnable(QuoteUpdateListener listener){
		this.listener=listener;
	}
	@Override
	public void run() {
		RealtimeChartFragment.volumeChartView.refreshChart();
		RealtimeChartFragment.chartView.refreshData();
	}
}
