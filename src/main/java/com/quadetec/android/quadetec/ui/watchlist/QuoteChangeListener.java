/*
 * On a quote update for a key in the watched list, runs that key's strategy-alert check against
 * the shared condition store and schedules a redraw; updates for other keys are ignored.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class QuoteChangeListener implements ItemUpdatedListener {
	final Q98_ActionPlan plan;

	QuoteChangeListener(final Q98_ActionPlan plan) {
		this.plan = plan;
	}

	public void onItemUpdated(PortfolioEntry quote) {
		if (plan.watchedStocks.contains(quote.getKey())) {
			plan.checkStrategyAlert(quote.getKey(), plan.notifyDb4, plan.watchedStocks);
			plan.scheduleRefresh();
		}
	}
}
