/*
 * Recomputes the chart's daily and holding values and invalidates both chart views while holding
 * the dailyValues lock. ChartUpdateListener posts it to the UI thread on each cache refresh.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.util.Log;

class ChartRefreshTask implements Runnable {

	final ChartUpdateListener listener;
	
	ChartRefreshTask(final ChartUpdateListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		synchronized (listener.chart.dailyValues) {
			listener.chart.computeDailyValues();
			listener.chart.computeHoldingValues();
			listener.chart.mainChart.invalidate();
			listener.chart.subChart.invalidate();
		}
		Log.d("ss","assest chart update");
	}

}
