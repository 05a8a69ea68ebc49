/*
 * Loads the back-testing online help over the BackTestingRange2 screen, reaching its root view
 * through the first period radio.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class HelpRunnable2 implements Runnable {

	final BackTestingRange2 owner;

	HelpRunnable2(BackTestingRange2 arenaRange) {
		this.owner = arenaRange;
	}

	@Override
	public void run() {
		SymbolCache.loadSymbol("online_helper_backtesting.xml", owner, owner.periodOneRadio.getRootView());
	}
}
