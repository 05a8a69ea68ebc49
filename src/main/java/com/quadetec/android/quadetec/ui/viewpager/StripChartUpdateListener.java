/*
 * Handles item-updated callbacks by posting a StripChartRefreshTask through runOnUiThread, so the
 * chart redraw and header refresh run on the UI thread; the updated quote is ignored.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class StripChartUpdateListener implements ItemUpdatedListener{
	final StripChartActivity activity;

	StripChartUpdateListener(StripChartActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemUpdated(PortfolioEntry quote) {
		activity.runOnUiThread(new StripChartRefreshTask(this));
	}
}
