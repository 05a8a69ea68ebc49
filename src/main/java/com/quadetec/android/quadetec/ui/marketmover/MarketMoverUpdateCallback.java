/*
 * Answers each MarketMoverListener update by running the activity's refreshTask on the UI thread
 * through runOnUiThread.
 */
package com.quadetec.android.quadetec.ui.marketmover;

import com.quadetec.android.quadetec.data.quote.MarketMoverListener;

class MarketMoverUpdateCallback implements MarketMoverListener {

	final Q98_MarketMoverActivity activity;

	MarketMoverUpdateCallback(final Q98_MarketMoverActivity context) {
		activity = context;
	}

	@Override
	public void onUpdate() {
		activity.activityContext.runOnUiThread(activity.refreshTask);
	}
}
