/*
 * Listens for portfolio entry updates and, when the updated entry is the fragment's current one,
 * posts the fragment's reload task to the UI thread.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class ChartDataListener implements ItemUpdatedListener {
	final NewsChartFragment fragment;

	ChartDataListener(NewsChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemUpdated(PortfolioEntry stock) {
		if (fragment.isCurrentStock(stock))
			fragment.postToUiThread(fragment.reloadRunnable);
	}
}
