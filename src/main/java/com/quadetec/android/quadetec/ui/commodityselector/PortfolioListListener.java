package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.portfolio2.StringCallback;

/**
 * Drops a code reported by the portfolio manager from the visible results and redraws the grid.
 */
class PortfolioListListener implements StringCallback {
	final PortfolioAddActivity activity;

	PortfolioListListener(PortfolioAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(final String par) {
		if (activity.results.contains(par)) {
			activity.results.remove(par);
		}
		activity.refreshAdapter();
	}
}
