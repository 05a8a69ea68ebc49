/*
 * Receives the sector reload completion and moves the work onto the stock activity's UI thread by
 * posting a UiRefreshTask there.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.commodity.SectorCallback;

class LoadCompleteDispatcher implements SectorCallback {
	final LoadStocksTask loader;
	LoadCompleteDispatcher(LoadStocksTask loader){
		this.loader = loader;
	}
		@Override
		public void onComplete() {
			loader.stock.runOnUiThread(new UiRefreshTask(this));
		}

}
