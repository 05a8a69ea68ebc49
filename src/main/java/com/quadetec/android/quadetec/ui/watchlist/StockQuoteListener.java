package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

/**
 * Listener for stock quote updates. Records updated symbols of the current
 * sector in the cached list and schedules a UI refresh.
 */
class StockQuoteListener implements ItemUpdatedListener {

	final HK_Stock stock;

	StockQuoteListener(HK_Stock stock) {
		this.stock = stock;
	}

	/**
	 * Called when a portfolio entry is updated. Adds its symbol to the cached list
	 * and schedules a UI refresh when the symbol belongs to the current sector.
	 *
	 * @param entry the portfolio entry that was updated
	 */
	@Override
	public void onItemUpdated(PortfolioEntry entry) {
		String key = entry.getKey();
		// Symbols outside the current sector are ignored, so quotes for other sectors never
		// trigger a refresh.
		if (HK_Stock.sectorCache.contains(key)) {
			String indexFullCode = PortfolioManager.getUsIndex();
			synchronized (HK_Stock.cachedList) {
				// The list check and add happen under one lock so a key is added at most once even
				// with concurrent updates.
				boolean cachedListRefreshed = HK_Stock.cachedList.contains(key);
				if (!cachedListRefreshed)
					HK_Stock.cachedList.add(key);
				// The index code is added once, when it is non-empty and not yet present.
				if (!"".equals(indexFullCode) && !HK_Stock.cachedList.contains(indexFullCode)) {
					HK_Stock.cachedList.add(indexFullCode);
				}
			}
			// The refresh is posted to the UI thread because quote updates arrive off it.
			stock.runOnUiThread(stock.refreshTask);
		}
	}
}
