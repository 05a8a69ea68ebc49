/*
 * Receives later DataCache updates for the compare item. It stores the item as indexData and posts
 * chartRefreshRunnable to the UI thread, which only redraws the chart.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class IndexDataCallback implements ItemUpdatedListener {
	final MacroeconomicsIndexFragment fragment;

	IndexDataCallback(MacroeconomicsIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemUpdated(PortfolioEntry item) {
		this.fragment.indexData = item;
		this.fragment.activity.runOnUiThread(this.fragment.chartRefreshRunnable);
	}
}
