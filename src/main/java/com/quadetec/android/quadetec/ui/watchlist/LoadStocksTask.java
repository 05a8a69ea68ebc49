/*
 * Starts an asynchronous reload of the selected sector; on completion, LoadCompleteDispatcher
 * refreshes the HK_Stock view on the UI thread.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.commodity.Sector;

class LoadStocksTask  implements Runnable {
	final HK_Stock stock;
	LoadStocksTask(HK_Stock stock){
		this.stock = stock;
	}
		@Override
		public void run() {
			Sector.reloadSelectionAsync(new LoadCompleteDispatcher(this));
		}
}
