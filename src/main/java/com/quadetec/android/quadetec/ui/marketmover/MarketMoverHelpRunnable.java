/*
 * Loads the marketmover_online_helper.xml symbol through SymbolCache into the root view of the
 * activity's textItem01.
 */
package com.quadetec.android.quadetec.ui.marketmover;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class MarketMoverHelpRunnable implements Runnable {

	final Q98_MarketMoverActivity activity;

	MarketMoverHelpRunnable(final Q98_MarketMoverActivity context) {
		activity = context;
	}

	@Override
	public void run() {
		SymbolCache.loadSymbol("marketmover_online_helper.xml", activity, activity.textItem01.getRootView());
	}
}
