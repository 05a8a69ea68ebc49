/*
 * Narrows the technical chart fragment to a plain daily view with one chart row. It hides the
 * toolbar and drops the trend-line touch and commodity-change listeners. Settings go to their own
 * "simpleTaChart" preferences, and a zoom ends without fetching new data.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;

public class SimpleTaChartFragment extends TechnicalChartFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		hostActivity = getActivity();
		
		// The period is set before the superclass call so that the daily period is already in
		// place during that setup.
		TabFragment.chartPeriod = Period.DAILY;
		
		super.onActivityCreated(savedInstanceState);
		
		toolbarLayout.setVisibility(View.GONE);
		trendLineChart.setOnTouchListener(null);
		upDownView.setOnCommodityChangedListener(null);
		
		FragmentTabActivity.taggingDisabled = false;
		isActive = true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void applyChartLayout() {
		rowNum = 1;
		super.applyChartLayout();
	}
	
	@Override
	public void requestAllData() {
		refreshDataRequests();
		reloadCurrentData();
	}
	
	@Override
	public SharedPreferences getPrefs(){
		return hostActivity.getSharedPreferences("simpleTaChart", Context.MODE_PRIVATE);
	}
	
	@Override
	public void onZoomEnd(boolean requestForNewData) {
		// requestForNewData is not consulted; ending a zoom only clears the touch flag and turns
		// zoom mode off.
		touchDown = false;
		mainChart.setZoomMode(false);
	}
}
