/*
 * Runs on the UI thread after an update for the compare item, redrawing the chart's comparison
 * series from the fragment's current indexData monthly bars and display name.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import com.quadetec.android.quadetec.data.cache.Period;

class ChartRefreshRunnable implements Runnable {
	final MacroeconomicsIndexFragment fragment;

	ChartRefreshRunnable(MacroeconomicsIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.indexChartView.setCompareValues(this.fragment.indexData.chartHolder.getBars(Period.MONTHLY), this.fragment.indexData
				.getDisplayName());
	}
}
