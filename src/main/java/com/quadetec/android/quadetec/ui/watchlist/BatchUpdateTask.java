/*
 * Checks strategy alerts for each watched key in one run, opening the condition store if none is
 * open; the finally block then always closes and drops the store, clears watchRunning and
 * schedules a redraw.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class BatchUpdateTask implements Runnable {
	final Q98_ActionPlan plan;

	BatchUpdateTask(final Q98_ActionPlan plan) {
		this.plan = plan;
	}

	public void run() {
		try {
			plan.watchRunning = true;
			if (plan.activeDb == null)
				plan.activeDb = new WatchListConditionStore(plan.activity,
						"db_NotifyAndAlertCondition");
			// Locks the list, so other code that locks the same list cannot change it during the
			// index loop.
			synchronized (plan.watchedStocks) {
				for (int i = 0; i < plan.watchedStocks.size(); i++) {
					String key = (String) plan.watchedStocks.get(i);
					plan.checkStrategyAlert(key, plan.activeDb, plan.watchedStocks);
				}
			}
			plan.scheduleRefresh();
		} finally {
			plan.activeDb.close2();
			plan.activeDb = null;
			plan.watchRunning = false;
			plan.scheduleRefresh();
		}
	}
}
