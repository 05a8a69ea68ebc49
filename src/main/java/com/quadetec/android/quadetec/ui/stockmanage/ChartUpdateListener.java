package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.cache.Refreshable;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

/**
 * Repaints the asset chart on the UI thread whenever the chart cache reloads a portfolio entry.
 */
class ChartUpdateListener implements Refreshable {

	final StockManageAssestChart chart;
	
	ChartUpdateListener(final StockManageAssestChart chart) {
		this.chart = chart;
	}
	
	@Override
	public void refresh(PortfolioEntry entry) {
		// Updates can arrive off the UI thread, so the refresh is posted rather than run here.
		chart.runOnUiThread(new ChartRefreshTask(this));
	}

}
