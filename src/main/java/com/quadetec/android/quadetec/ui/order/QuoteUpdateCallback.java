/*
 * Reacts to a quote update by posting a price refresh to the submit activity's UI thread; the
 * updated entry is ignored, since the refresh re-reads the cache by stockKey.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class QuoteUpdateCallback implements ItemUpdatedListener {
	final Q98DuplicatedSubmitActivity activity;
	
	QuoteUpdateCallback(Q98DuplicatedSubmitActivity a) {
		this.activity = a;
	}

	@Override
	public void onItemUpdated(PortfolioEntry pe) {
		activity.runOnUiThread(new UpdatePriceRunnable(this));
	}
}
