/*
 * Loads the back-testing online help over a BackTestingResult screen, reaching its root view
 * through the profit count view.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class ResultHelpRunnable implements Runnable {

	final BackTestingResult result;

	ResultHelpRunnable(BackTestingResult result) {
		this.result = result;
	}

	@Override
	public void run() {
		SymbolCache.loadSymbol("online_helper_backtesting.xml", this.result, this.result.profitCountView.getRootView());
	}
}
