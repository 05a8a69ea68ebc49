/*
 * Receives single-quote updates from StockRecord and passes each one to the UI thread as a
 * QuoteUpdateRunnable. The update is dropped when the fragment has no activity.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.app.Activity;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class QuoteUpdateListener implements ItemUpdatedListener {

	final QuotationListFragment owner;

	QuoteUpdateListener(QuotationListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemUpdated(PortfolioEntry entry) {
		Activity activity = owner.getActivity();
		if (activity != null)
			activity
					.runOnUiThread(new QuoteUpdateRunnable(this,
							entry));
	}
}
