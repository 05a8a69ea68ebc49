/*
 * Loads the same help file for the activity, using its appContext and the root view of
 * onMarketButton as the place to attach it.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class ShowQuotationHelpRunnable implements Runnable {
	final StockQuotationActivity activity;

	ShowQuotationHelpRunnable(StockQuotationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SymbolCache.loadSymbol("online_helper_quotation.xml", this.activity.appContext,
	            this.activity.onMarketButton.getRootView());
	}

}
