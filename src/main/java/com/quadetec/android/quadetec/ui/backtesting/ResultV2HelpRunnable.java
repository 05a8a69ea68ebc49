/*
 * Loads the back-testing online help over a BackTestingResultV2 page; that page posts it on each
 * resume through thirdStat.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class ResultV2HelpRunnable implements Runnable {

	final BackTestingResultV2 page;

	ResultV2HelpRunnable(BackTestingResultV2 page) {
		this.page = page;
	}

	@Override
	public void run() {
		SymbolCache.loadSymbol("online_helper_backtesting.xml", this.page, this.page.thirdStat.getRootView());
	}
}
