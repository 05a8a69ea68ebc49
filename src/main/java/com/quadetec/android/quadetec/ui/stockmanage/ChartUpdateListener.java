package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

/**
 * Repaints the asset chart on the UI thread whenever a portfolio entry updates.
 */
class ChartUpdateListener implements ItemUpdatedListener {

	final StockManageAssestChart chart;
	
	ChartUpdateListener(final StockManageAssestChart chart) {
		this.chart = chart;
	}
	
	@Override
	public void onItemUpdated(PortfolioEntry entry) {
		// Updates can arrive off the UI thread, so the refresh is posted rather than run here.
		chart.runOnUiThread(new ChartRefreshTask(this));
	}

}
