/*
 * Handles taps on the three sub-value views: it sets which chart bar refreshes, then may open the
 * indicator groups.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;

import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.resources.ViewIds;

class SubValueClickListener implements View.OnClickListener {
	final SubValueView view;

	SubValueClickListener(SubValueView view) {
		this.view = view;
	}

	public void onClick(View view1) {
		// Taps on hidden or gone views are ignored.
		if (view1.getVisibility() != View.VISIBLE)
			return;
		// One of the main, sub and value refresh flags is turned on per matching id, and any other
		// id leaves all three as they were.
		if (view1.getId() == ViewIds.subValueView1) {
			TechnicalChartFragment.setMainBarRefresh(true);
			TechnicalChartFragment.setSubBarRefresh(false);
			TechnicalChartFragment.setValueBarRefresh(false);
		} else if (view1.getId() == ViewIds.subValueView2) {
			TechnicalChartFragment.setMainBarRefresh(false);
			TechnicalChartFragment.setSubBarRefresh(true);
			TechnicalChartFragment.setValueBarRefresh(false);
		} else if (view1.getId() == ViewIds.subValueView0) {
			TechnicalChartFragment.setMainBarRefresh(false);
			TechnicalChartFragment.setSubBarRefresh(false);
			TechnicalChartFragment.setValueBarRefresh(true);
		}
		// The group list opens only outside gain-chart mode, with the indicator menu unlocked and
		// trendlinechart not disabled.
		if (!TabFragment.gainChartMode && !TabFragment.indicatorMenuLocked
				&& !trendlinechart.disabled)
			this.view.loadIndicatorGroups();
	}
}
