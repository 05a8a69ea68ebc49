package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

/**
 * Reloads the quote and refreshes the view when the entry of the
 * selected warrant is updated.
 */
class WarrantQuoteListener3 implements ItemUpdatedListener {

	/**
	 * Instantiates a new warrant quote listener3.
	 *
	 * @param activity the activity
	 */
	WarrantQuoteListener3(WarrantAnalyzeActivity activity) {
		this.activity = activity;
	}

	/** The activity. */
	final WarrantAnalyzeActivity activity;

	/* (non-Javadoc)
	 * @see com.quadetec.android.quadetec.data.tick.ItemUpdatedListener#onItemUpdated(com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry)
	 */
	@Override
	public void onItemUpdated(PortfolioEntry entry) {
		// Only updates for the selected warrant are handled.
		if (entry.getKey().compareTo(WarrantAnalyzeActivity.warrantId) == 0) {
			// The quote is reloaded only when data exists and the client is logged in, but the
			// refresh is posted in every case.
			if (activity.hasData && Client.isLoggedIn())
				activity.loadQuote();
			activity.activity.runOnUiThread(activity.refreshRunnable);
		}
	}
}
