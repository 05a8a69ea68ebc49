/*
 * Runnable that re-lays out the chart page: it sizes bars to the value strip's width, refreshes
 * moving averages and labels, turns on zoom, and then reloads the instrument and requests data.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.cache.DataCache;

class ChartLayoutUpdater implements Runnable {

	final NewsChartFragment page;

	ChartLayoutUpdater(NewsChartFragment page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.updateBarSize(page.mainChartValue.getWidth());
		NewsChartFragment.mainChart.updateMaValues();
		NewsChartFragment.mainChart.resetLabels(true);
		NewsChartFragment.mainChart.setZoomMode(true);
		page.loadInstrument();
		page.requestData();
	}

}
