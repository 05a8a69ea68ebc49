/*
 * UI-thread step posted by KpiDetailDataListener that reloads DetailPanel's static KPI values and
 * redraws the list.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class KpiDetailRefreshRunnable implements Runnable {

	final DetailPanel owner;

	KpiDetailRefreshRunnable(DetailPanel detailPanel) {
		this.owner = detailPanel;
	}

	@Override
	public void run() {
		DetailPanel.refreshValues();
	}

}
