/*
 * Flips the highlight flag and schedules a redraw unless the list is scrolling, which forces the
 * highlight off; it then reposts the refresh task 900 ms later.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class BlinkTask implements Runnable {
	final Q98_ActionPlan plan;

	BlinkTask(final Q98_ActionPlan plan) {
		this.plan = plan;
	}

	public void run() {
		if (!plan.listScrolling) {
			plan.highlightOn = !plan.highlightOn;
			plan.scheduleRefresh();
		} else {
			plan.highlightOn = false;
		}
		plan.uiHandler.postDelayed(plan.refreshTask, 900);
	}
}
