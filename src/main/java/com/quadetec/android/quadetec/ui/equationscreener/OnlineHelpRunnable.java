/*
 * Task that passes a fixed XML name, the screen and the root view of its title view to
 * SymbolCache.loadSymbol.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class OnlineHelpRunnable implements Runnable {
	final equationscreener screen;

	OnlineHelpRunnable(equationscreener _screen) {
		screen = _screen;
	}
	
	@Override
	public void run() {
		// Reads screen.titleView when run, so that view must already be set by then.
		SymbolCache.loadSymbol("online_helper_equationscreener.xml",
				screen, screen.titleView.getRootView()); 
	}

	

}
