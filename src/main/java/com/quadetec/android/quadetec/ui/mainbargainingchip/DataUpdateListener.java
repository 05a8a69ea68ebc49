/*
 * Receives stock results from StockData. It replaces the activity's list right away, then posts
 * UpdateUiRunnable to the UI thread with the result's choice index and begin and end values.
 */
package com.quadetec.android.quadetec.ui.mainbargainingchip;

import java.util.List;

import com.quadetec.android.quadetec.data.stocklist.StockListener;

class DataUpdateListener implements StockListener {
	final MainBargainingChipActivity ctx;
	DataUpdateListener(MainBargainingChipActivity ctx) {
		this.ctx = ctx;
	}

	@Override
	public void onStocksLoaded(List item, int begin, int end, int index) {
		ctx.setItems(item);
		ctx.runOnUiThread(new UpdateUiRunnable(this, index, end, begin));
	}
}
