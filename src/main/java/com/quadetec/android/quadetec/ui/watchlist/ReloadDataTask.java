/*
 * Rebuilds the plan's data for the current side. It creates new summary and detail stores (mode 0
 * for long, 1 for short) and loads the given index into the shared condition store. It then
 * reloads the watched list, starts the watch thread and loads the notify conditions with true in
 * the sixth argument.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;

class ReloadDataTask implements Runnable {
	final Q98_ActionPlan plan;
	private final int index;

	ReloadDataTask(final Q98_ActionPlan plan, final int index) {
		this.plan = plan;
		this.index = index;
	}

	public void run() {
		plan.buyHelper = new TradeSummaryStore(plan.activity,
				"stockmanage_sum", (plan.isBtnMoreDown() == true) ? 0 : 1);
		plan.stockHelper = new TradeManager(plan.activity,
				"stockmanage_details", (plan.isBtnMoreDown() == true) ? 0 : 1);
		if (plan.notifyDb4 == null)
			plan.notifyDb4 = new WatchListConditionStore(plan.activity,
					"db_NotifyAndAlertCondition");
		plan.notifyDb4.loadConditions(index);
		plan.refreshWatchedStocks();
		plan.startWatchThread();
		Q98_ActionPlan.loadNotifyConditions(plan.activity, plan.isBtnMoreDown(),
				plan.notifyDb4, plan.watchedStocks, plan.buyHelper,
				true, plan.isBtnMoreDown(), plan.activity);
		// Dismissed last, so the loading dialog stays up through the whole reload.
		plan.loadingDialog.dismiss();
	}
}
