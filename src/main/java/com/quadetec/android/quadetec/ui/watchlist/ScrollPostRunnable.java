/*
 * When the client is logged in, posts a VisibleRangeUpdater to the header list so the visible
 * range is read in a later UI message; otherwise it does nothing.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.client.Client;

class ScrollPostRunnable  implements Runnable {
	final HK_Stock stock;
	ScrollPostRunnable(HK_Stock stock){
		this.stock = stock;
	}
		@Override
		public void run() {
			if (Client.isLoggedIn()) {
				stock.headList.post(new VisibleRangeUpdater(this));
			}			
		}
}
