/*
 * Runnable that loads the online help for the tactic screen, giving SymbolCache its helper XML
 * name, the activity and the sell view's root view.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class ShowTacticsHelpRunnable implements Runnable {
	
	final BackTestingTacticsActivity owner;

	ShowTacticsHelpRunnable(BackTestingTacticsActivity o){
		owner = o;
	}

	public void run() {
		SymbolCache.loadSymbol(
				"online_helper_backtesting_tactics.xml", owner,
				owner.sellConditionView.getRootView());		

	}

}
