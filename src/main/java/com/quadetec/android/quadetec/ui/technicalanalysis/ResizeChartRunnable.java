/*
 * Fits the chart bars to the scroll view width and restores chart modes after layout. It works out
 * how many bars fit and picks a date scale from the default-scale and trend-line flags. It then
 * updates the trend-line chart, the paint button and, in field mode, the value mode.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.os.Handler;
import android.view.View;

import com.quadetec.android.quadetec.ui.fragment.TabFragment;

class ResizeChartRunnable implements Runnable {
	final TechnicalChartFragment owner;

	ResizeChartRunnable(TechnicalChartFragment owner) {
		this.owner = owner;
	}

	public void run() {
		owner.toggleReKLine(true);
		// The bar count is how many bars fit the width, but at least 6: width 600 with item width
		// 12 gives 50, while width 60 gives 5, which is raised to 6.
		TabFragment.barCount = (int) (MainContentChart.getScrollViewWidth() / TechnicalChartFragment.itemWidth2());
		if (TabFragment.barCount < 6)
			TabFragment.barCount = 6;
		// The medium scale is used only when the default scale is on and trend-line mode is off.
		if (TabFragment.defaultScaleMode && !TabFragment.trendLineMode) {
			TechnicalChartFragment.isActive = true;
			TechnicalChartFragment.dateScale = FontSize.MEDIUM;
			owner.applyDateScale(TechnicalChartFragment.dateScale, true);
			TechnicalChartFragment.updateLeftVisibleIndex();
			if (trendlinechart.forceRecalc) {
				TechnicalChartFragment.trendLineChart.loadLines();
			}
		} else {
			if (TabFragment.trendLineMode) {
				TechnicalChartFragment.dateScale = FontSize.trendLineSize;
				owner.applyDateScale(TechnicalChartFragment.dateScale, true);
			} else {
				// Without a preset scale, each bar gets width divided by barCount, and 2 less; for
				// example, 600 / 50 gives sizes 12 and 10.
				FontSize.Size1.setSizes(MainContentChart.getScrollViewWidth()
						/ TabFragment.barCount, MainContentChart.getScrollViewWidth()
						/ TabFragment.barCount - 2);
				owner.applyDateScale(FontSize.Size1, true);
			}
			if (trendlinechart.drawEnabled) {
				trendlinechart.needsRecalc = false;
			}
		}
		TechnicalChartFragment.trendLineChart.invalidateView();
		if (trendlinechart.drawEnabled) {
			TechnicalChartFragment.paintButton.setSelected(true);
		}
		if (TabFragment.fieldMode
				&& MainValueView.valueType == 1) {
			TechnicalChartFragment.mainChart.setValueMode(true);

		}
		if (TabFragment.fieldMode
				&& MainValueView.valueType == 1) {
			// The value mode is refreshed 500 ms later, after the buttons are
			// hidden.
			TabFragment.fieldButton.setVisibility(View.GONE);
			TabFragment.fieldPatternButton.setVisibility(View.GONE);
			new Handler().postDelayed(new DelayedHideRunnable(this), 500L);
		}
	}
}
