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
		// The report comes on the connection's receive thread; the grid's list is changed on the UI
		// thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (activity.results.contains(par)) {
					activity.results.remove(par);
				}
				activity.refreshAdapter();
			}
		});
	}
}
