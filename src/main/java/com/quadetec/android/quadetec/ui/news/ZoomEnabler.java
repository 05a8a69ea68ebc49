/*
 * Runnable that switches the shared static main chart into zoom mode.
 */
package com.quadetec.android.quadetec.ui.news;

class ZoomEnabler implements Runnable {

	final NewsChartFragment page;

	ZoomEnabler(NewsChartFragment page) {
		this.page = page;
	}

	@Override
	public void run() {
		NewsChartFragment.mainChart.setZoomMode(true);
	}

}
