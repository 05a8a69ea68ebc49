/*
 * Loads the IndexChartActivity online-help symbol file against the root view that holds the
 * fragment's views.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class HelpShowRunnable implements Runnable {
	final MacroeconomicsIndexFragment fragment;

	HelpShowRunnable(MacroeconomicsIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		SymbolCache.loadSymbol("online_helper_IndexChartActivity.xml", fragment.activity, fragment.indexSpinner.getRootView());
	}
}
