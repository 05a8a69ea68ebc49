/*
 * Passes the sub-chart online-help XML name, the format screen and the root view of its format
 * list to SymbolCache.loadSymbol.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class ShowOnlineHelpRunnable implements Runnable {

	final SubChartfFormat format;

	ShowOnlineHelpRunnable(SubChartfFormat format) {
		this.format = format;
	}

	@Override
	public void run() {
		 SymbolCache.loadSymbol("subchart_online_helper.xml",format, format.formatList.getRootView());
	}
}
