/*
 * Scrolls the header view back to the static savedScrollX, with the vertical offset set to 0.
 */
package com.quadetec.android.quadetec.ui.marketmover;

class MarketMoverScrollRunnable implements Runnable {

	final Q98_MarketMoverActivity activity;

	MarketMoverScrollRunnable(final Q98_MarketMoverActivity context) {
		activity = context;
	}

	@Override
	public void run() {
		activity.headScroll.scrollTo(Q98_MarketMoverActivity.savedScrollX, 0);
	}
}
