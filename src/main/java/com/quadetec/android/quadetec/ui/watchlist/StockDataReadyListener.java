/*
 * When stock data has loaded, runs HK_Stock's updateTask through runOnUiThread, which runs it at
 * once if already on the UI thread and queues it otherwise.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class StockDataReadyListener  implements CompletionListener {
	final HK_Stock stock;
	StockDataReadyListener(HK_Stock stock){
		this.stock = stock;
	}
		@Override
		public void onComplete() {
			stock.runOnUiThread(stock.updateTask);
		}
}
