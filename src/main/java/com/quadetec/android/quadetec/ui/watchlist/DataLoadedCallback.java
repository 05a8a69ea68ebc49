/*
 * Moves each KPI data update onto the UI thread by passing the owner's mom runnable to
 * runOnUiThread, which runs it at once if it is already on that thread.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.kpi.KpiListener;

class DataLoadedCallback implements KpiListener {

	final KpiMetrics owner;

	DataLoadedCallback(KpiMetrics kpiConditionView) {
		this.owner = kpiConditionView;
	}

	@Override
	public void onUpdate() {
		owner.runOnUiThread(owner.mom);
	}

}
