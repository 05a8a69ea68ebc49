/*
 * Finishes a KPI search on the UI thread. It clears KpiMetrics.runmom, sorts the indicator list
 * with -1, closes the loading dialog, and shows a toast based on KpiData's counts.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.kpi.KpiData;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class SearchResultRunnable implements Runnable {

	final KpiMetrics owner;

	SearchResultRunnable(KpiMetrics kpiConditionView) {
		this.owner = kpiConditionView;
	}

	@Override
	public void run() {
		KpiMetrics.runmom = false;
		owner.indicatorType.sortItems(-1);
		owner.loadingDialog.dismiss();
		// A sequence of 0 shows the no-stock message; above 100 it shows both counts, otherwise
		// flags alone.
		if (KpiData.sequence == 0) {
			ToastHelper.showToastById(owner.contextobj, ResourceIds2.no_stock);
		} else if (KpiData.sequence > 100) {
			// For example, a sequence of 250 with flags of 100 reads "found 250 records, showing
			// only 100".
			ToastHelper.showToast(owner.contextobj, "找到  " + KpiData.sequence + " 筆資料!\n僅顯示其中 " + KpiData.flags + " 筆.");
		} else {
			ToastHelper.showToast(owner.contextobj, "有 " + KpiData.flags + " 筆資料!");
		}
		
	}

}
