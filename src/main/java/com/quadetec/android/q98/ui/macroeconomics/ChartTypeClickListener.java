/*
 * Opens the chart-type picker when the chart-type button is tapped. The chart view's compare mode
 * picks what is shown: compareChartTypes with compareChartSelection in compare mode, or chartTypes
 * with chartTypeSelection otherwise. Either way the pick goes to the fragment's chartTypeListener.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class ChartTypeClickListener implements View.OnClickListener {
	final MacroeconomicsIndexFragment fragment;

	ChartTypeClickListener(MacroeconomicsIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (this.fragment.indexChartView.getCmopareMode()) {
			new DialogHelper(this.fragment.activity).showSingleChoiceStrings(this.fragment.compareChartTypes,
					this.fragment.compareChartSelection, this.fragment.getString(ResourceIds2.chart_type),
					this.fragment.chartTypeListener);
		} else {
			new DialogHelper(this.fragment.activity).showSingleChoiceStrings(this.fragment.chartTypes,
					this.fragment.chartTypeSelection, this.fragment.getString(ResourceIds2.chart_type),
					this.fragment.chartTypeListener);
		}
	}
}
