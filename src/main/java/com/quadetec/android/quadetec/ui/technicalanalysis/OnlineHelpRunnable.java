/*
 * Loads the help symbol file into the activity's root view; the root is reached through
 * changeTitleButton, so that button must already exist.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class OnlineHelpRunnable implements Runnable {
	final MyIndicatorsEditerActivity activity;
	
    OnlineHelpRunnable(MyIndicatorsEditerActivity activity) {
    	this.activity = activity;
    }
    
	@Override
	public void run() {
		SymbolCache.loadSymbol("subchart_online_helper.xml", activity.self, activity.changeTitleButton.getRootView());
	}
}
