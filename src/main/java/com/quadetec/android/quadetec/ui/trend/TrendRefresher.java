/*
 * Reloads the trend screen's data in a fixed order, then hands UI updates to the fragment's UI
 * thread.
 */
package com.quadetec.android.quadetec.ui.trend;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class TrendRefresher implements Runnable{
	final CandlestickQuickActivity trendFragment;
	
	TrendRefresher(CandlestickQuickActivity fragment) {
		this.trendFragment=fragment;
	}

	@Override
	public void run() {
		
		// Portfolio 99's item list becomes sortFields, the order that ItemOrderComparator uses.
		PortfolioManager.selectPortfolio(99);
		
		trendFragment.sortFields = PortfolioManager.getCurrentPortfolio().items;
		
		trendFragment.buildTypedItems();
		trendFragment.loadTrendItems();
		trendFragment.filterVisibleItems();
		
		// The progress dialog goes away once the first filtered list is ready, before
		// applyTrendFilter runs.
		trendFragment.runOnUiThread(new ProgressDismisser(this));
		
		trendFragment.loading = trendFragment.applyTrendFilter();
		
		
		// Only while loading is the list refiltered and the one-minute timeout chain started.
		if (trendFragment.loading) {
			trendFragment.filterVisibleItems();
			trendFragment.runOnUiThread(new AdapterNotifier(this));
		}
		
	}
	
}
