/*
 * Loads the back-testing online help from online_helper_backtesting.xml onto the root view of the
 * BackTesting screen's list view.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class OnlineHelperRunnable implements Runnable {
	final BackTesting owner;

	OnlineHelperRunnable(BackTesting owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
	
		SymbolCache.loadSymbol("online_helper_backtesting.xml", this.owner, this.owner.listView.getRootView());
	}

}
