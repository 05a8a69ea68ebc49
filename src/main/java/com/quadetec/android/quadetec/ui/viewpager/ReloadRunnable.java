/*
 * Runnable that, when run, asks the activity to refresh its subscriptions.
 */
package com.quadetec.android.quadetec.ui.viewpager;

class ReloadRunnable implements Runnable {
	final SquareChartListActivity activity;
	ReloadRunnable(SquareChartListActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		activity.refreshSubscriptions();
	}
}
