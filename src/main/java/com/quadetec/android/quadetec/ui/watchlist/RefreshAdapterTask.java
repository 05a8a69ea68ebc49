/*
 * Posts an adapter refresh to the UI thread only while the plan's resumed flag equals 1.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class RefreshAdapterTask implements Runnable {
	final Q98_ActionPlan plan;

	RefreshAdapterTask(final Q98_ActionPlan plan) {
		this.plan = plan;
	}

	public void run() {
		if (plan.resumed == 1)
			plan.runOnUiThread(new NotifyAdapterTask(this));
	}

}
