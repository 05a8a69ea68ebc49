/*
 * When loading completes, on whatever thread calls it, posts a RefreshDataRunnable to the
 * activity's UI thread, which reloads the Sector selection.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class QuoteDataCallback implements CompletionListener {
	final StockQuotationActivity activity;

	QuoteDataCallback(StockQuotationActivity activity) {
		this.activity = activity;
	}

	public void onComplete() {
		this.activity.runOnUiThread(new RefreshDataRunnable(this));
	}
}
