/*
 * Loads the future-analysis help file through SymbolCache, using the fragment's application
 * context and its root view. It is posted from onResume so that it runs after the current layout
 * work.
 */
package com.quadetec.android.quadetec.ui.futures;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class OnlineHelpTask implements Runnable {
	final FutureAnalysisFragment fragment;

	OnlineHelpTask(FutureAnalysisFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		SymbolCache.loadSymbol("online_helper_future_analysis.xml",
				fragment.appContext, fragment.analysisButton.getRootView());
	}
}
