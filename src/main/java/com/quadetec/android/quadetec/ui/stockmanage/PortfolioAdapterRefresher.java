/*
 * Runs on the UI thread to clear the refreshing flag and notify exactly one list adapter that its
 * data changed.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class PortfolioAdapterRefresher implements Runnable {
	final PortfolioRefreshTask task;

	PortfolioAdapterRefresher(PortfolioRefreshTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.activity.refreshing = false;
		// optionX wins over optionZ; with neither set, the activity's listAdapter is notified.
		if (PortfolioView2.optionX) {
			this.task.activity.portfolioPage.selectedItem
					.notifyDataSetChanged();
		} else if (PortfolioView2.optionZ) {
			this.task.activity.portfolioPage.lastItem
					.notifyDataSetChanged();
		} else {
			this.task.activity.listAdapter.notifyDataSetChanged();
		}
	}
}
