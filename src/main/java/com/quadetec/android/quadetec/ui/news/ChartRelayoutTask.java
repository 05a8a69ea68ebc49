/*
 * Runnable that resizes bars to the value strip width, recomputes moving averages, resets labels,
 * turns on zoom, reloads the instrument and requests data.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.cache.DataCache;

class ChartRelayoutTask implements Runnable {

	final NewsChartFragment page;

	ChartRelayoutTask(NewsChartFragment page) {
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
