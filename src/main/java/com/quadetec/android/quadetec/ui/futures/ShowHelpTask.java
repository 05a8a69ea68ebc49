/*
 * Passes online_helper_future.xml, the activity and the root of its content view to
 * SymbolCache.loadSymbol.
 */
package com.quadetec.android.quadetec.ui.futures;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class ShowHelpTask implements Runnable {
	final Q98futuresActivity activity;
	ShowHelpTask(Q98futuresActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		SymbolCache.loadSymbol("online_helper_future.xml", activity, activity.contentView.getRootView());
	}
}
