/*
 * Cache refresh hook that marks the alert for a refreshed entry as checked, but only when its key
 * is in the plan's full stock list.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.cache.Refreshable;
import com.quadetec.android.quadetec.data.equationscreener.AlertStore;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class QuoteUpdateListener implements Refreshable {
	final Q98_ActionPlan plan;

	QuoteUpdateListener(final Q98_ActionPlan plan) {
		this.plan = plan;
	}

	public void refresh(PortfolioEntry entry) {
		if (plan.allStocks.contains(entry.getKey()))
			AlertStore.markAlertChecked(entry.getKey());
	}
}
