/*
 * Listener that, for each received portfolio entry, asks the data cache for a single item using
 * the page's current period type and the value 60.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class NewsDataCallback implements ItemReceivedListener {
	final NewsChartFragment page;

	NewsDataCallback(NewsChartFragment page) {
		this.page = page;
	}

	@Override
	public void onItemReceived(PortfolioEntry r) {
		DataCache.requestSingleAt(page.periodType, 60, r);
	}
}
