/*
 * Runnable that passes SymbolCache.loadSymbol the help XML name, the activity's activity field and
 * the market button's root view.
 */
package com.quadetec.android.quadetec.ui.twstock;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class HelpRunnable implements Runnable { 

	final TechnologyRankActivity activity;

	HelpRunnable(TechnologyRankActivity home) {
		activity = home;
	}

	@Override
	public void run() {
		SymbolCache.loadSymbol(
				"online_helper_technology.xml",
				activity.activity,
				activity.marketButton.getRootView()
		);
	}
}
