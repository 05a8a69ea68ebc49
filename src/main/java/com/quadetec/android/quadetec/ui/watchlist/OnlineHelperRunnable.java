/*
 * Loads the online helper files for whichever tab is current by calling SymbolCache.loadSymbols
 * with a shared file and a per-tab file over the root view of conditionButton. Tab 0 is
 * conditions, 1 is results and 2 is detail; any other value does nothing.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class OnlineHelperRunnable implements Runnable {

	final KpiActivity activity;

	OnlineHelperRunnable(KpiActivity kpiActivity) {
		this.activity = kpiActivity;
	}

	@Override
	public void run() {

		// The tab is read when the runnable runs, not when it is posted, so the files match the
		// tab at that moment.
		switch (KpiActivity.currentTab) {

		case 0: // condition page
			SymbolCache.loadSymbols(activity.activity, KpiActivity.conditionButton.getRootView(), "online_helper_kpi.xml",
					"online_helper_kpi_condition.xml");
			break;
		case 1: // result page
			SymbolCache.loadSymbols(activity.activity, KpiActivity.conditionButton.getRootView(), "online_helper_kpi.xml",
					"online_helper_kpi_result.xml");
			break;
		case 2: // detail page
			SymbolCache.loadSymbols(activity.activity, KpiActivity.conditionButton.getRootView(), "online_helper_kpi.xml",
					"online_helper_kpi_detail.xml");
			break;
		default:
			break;
		}

	}

}
