/*
 * Each item update, whatever the entry, posts a NotifyDataChangedTask to the activity's UI thread,
 * so the whole list is redrawn there and not on the calling thread.
 */
package com.quadetec.android.quadetec.ui.futures;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class QuoteUpdateListener implements ItemUpdatedListener {
	final Q98futuresActivity activity;
	QuoteUpdateListener(Q98futuresActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemUpdated(PortfolioEntry entry) {
        activity.runOnUiThread(new NotifyDataChangedTask(this));
	}
}
