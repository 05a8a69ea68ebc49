/*
 * Runnable that loads the online help for the tactics list, giving SymbolCache the helper XML
 * name, the activity and the list's root view.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class ShowBackTestingHelpRunnable implements Runnable {
	
	final BackTestingActivity owner;

	ShowBackTestingHelpRunnable(BackTestingActivity o){
		owner = o;
	}

	public void run() {
		SymbolCache.loadSymbol(
				"online_helper_backtesting.xml", owner,
				owner.listView.getRootView());		

	}

}
