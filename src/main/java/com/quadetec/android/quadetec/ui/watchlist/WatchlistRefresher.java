package com.quadetec.android.quadetec.ui.watchlist;

/**
 * Runnable that triggers a watchlist refresh on the activity.
 */
class WatchlistRefresher implements Runnable {
	final HK_Stock stock;
	WatchlistRefresher(HK_Stock stock){
		this.stock = stock;
	}
		@Override
		public void run() {
			// This only forwards to the activity; any waiting or timing is done there.
			stock.waitThenRefresh();
		}
}
