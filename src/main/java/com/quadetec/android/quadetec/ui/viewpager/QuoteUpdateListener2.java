/*
 * Receives quote updates and ignores the record passed in. It hands a NotifyDataChangedRunnable to
 * runOnUiThread, so the grid adapter is refreshed on the UI thread.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class QuoteUpdateListener2 implements ItemUpdatedListener {
	final SquareChartListActivity activity;
	QuoteUpdateListener2(SquareChartListActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onItemUpdated(PortfolioEntry record) {
		activity.runOnUiThread(new NotifyDataChangedRunnable(this));
	}

}
