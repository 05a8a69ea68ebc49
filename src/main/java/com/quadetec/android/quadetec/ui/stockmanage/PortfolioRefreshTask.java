/*
 * Schedules a PortfolioAdapterRefresher on the UI thread, but only while the activity's
 * visibleState is 1; any other state skips the refresh.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class PortfolioRefreshTask implements Runnable {
	final StockManage_portfolio_managementV2 activity;

	PortfolioRefreshTask(
			StockManage_portfolio_managementV2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.visibleState == 1)
			this.activity
					.runOnUiThread(new PortfolioAdapterRefresher(this));
	}
}
