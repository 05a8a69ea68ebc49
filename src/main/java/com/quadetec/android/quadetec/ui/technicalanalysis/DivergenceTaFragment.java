/*
 * A technical chart variant for the divergence screen. It shows a daily, single-row chart with the
 * toolbar hidden and no commodity-change listener. Its first sub-chart uses the indicator type
 * chosen in DivergenceFragment, and its settings are kept in a preferences file of their own.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.ui.divergence.DivergenceFragment;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;

public class DivergenceTaFragment extends TechnicalChartFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The host activity and the daily period are set before the superclass setup runs, so they
		// are in place during it. The lines after the call then change what that setup produced.
		hostActivity = getActivity();
		TabFragment.chartPeriod = Period.DAILY;
		super.onActivityCreated(savedInstanceState);
		toolbarLayout.setVisibility(View.GONE);
		upDownView.setOnCommodityChangedListener(null);
		FragmentTabActivity.taggingDisabled = false;
		trendlinechart.extraFlag = true;
		trendlinechart.disabled = true;
	}

	@Override
	public void applyDateScale(FontSize fontSize, boolean redraw) {
		super.applyDateScale(fontSize, redraw);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void applyChartLayout() {
		// Forces a single row before the superclass lays out the chart.
		rowNum = 1;
		super.applyChartLayout();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void loadSettings() {
		super.loadSettings();
		subChart1.setIndicatorType(IndicatorType2.valueOf(DivergenceFragment.getIndicatorType()));
	}
	@Override
	public SharedPreferences getPrefs()
	{
		// The "divergenceTaChart" file keeps this screen's settings apart from those read through
		// other getPrefs overrides.
		return hostActivity.getSharedPreferences("divergenceTaChart", Context.MODE_PRIVATE);
	}
	
}
