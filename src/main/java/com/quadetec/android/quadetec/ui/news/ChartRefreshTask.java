/*
 * Runnable that refreshes the page's items and then ends its loading state, in that order.
 */
package com.quadetec.android.quadetec.ui.news;

class ChartRefreshTask implements Runnable {

	final NewsChartFragment page;

	ChartRefreshTask(NewsChartFragment page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.refreshItems();
		page.finishLoading();
	}

}
