/*
 * Registered as the CommodityData clear listener during a search; on completion it posts the
 * activity's refresh runnable to the UI thread, which reruns the search.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class QuoteUpdateListener implements CompletionListener {
	final PortfolioAddActivity activity;

	QuoteUpdateListener(PortfolioAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		activity.runOnUiThread(activity.refreshRunnable);
	}
}
