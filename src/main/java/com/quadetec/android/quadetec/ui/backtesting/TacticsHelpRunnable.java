/*
 * When run, passes "online_helper_backtesting_tactics.xml", the Tactics activity and the root view
 * of its sellConditionView to SymbolCache.loadSymbol.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class TacticsHelpRunnable implements Runnable {

	final Tactics tacticsActivity;

	TacticsHelpRunnable(Tactics tactics) {
		this.tacticsActivity = tactics;
	}

	@Override
	public void run() {
		SymbolCache.loadSymbol("online_helper_backtesting_tactics.xml",
				tacticsActivity, tacticsActivity.sellConditionView.getRootView());
	}
}
