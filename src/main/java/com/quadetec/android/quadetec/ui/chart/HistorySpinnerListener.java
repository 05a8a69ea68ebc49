/*
 * Applies a history spinner selection like HistoryDialogListener, but it updates no label or
 * preferences. In history mode it stores the position, picks a 5-, 10- or 15-day accumulation
 * range, refreshes the fragment, subscribes to accumulated trades and hides the crosshair.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.fundamentals.AccumulateRange;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;

class HistorySpinnerListener implements AdapterView.OnItemSelectedListener {

	final RealtimeCountFragment2 fragment;

	HistorySpinnerListener(final RealtimeCountFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView parent, final View itemSelected,
			final int selectedItemPosition, final long selectedId) {
		if (!Trade_distribute.historyMode) {
			return;
		}
		RealtimeCountFragment2.historySelection = selectedItemPosition;
		// Positions above 2 match no case, so the subscription reuses the last dayPeriod.
		switch (selectedItemPosition) {
		case 0:
			RealtimeCountFragment2.dayPeriod = AccumulateRange.DAY_5;
			break;
		case 1:
			RealtimeCountFragment2.dayPeriod = AccumulateRange.DAY_10;
			break;
		case 2:
			RealtimeCountFragment2.dayPeriod = AccumulateRange.DAY_15;
			break;
		}
		fragment.refreshData();
		// Fetch the accumulation data.
		DatabaseManager.subscribe(fragment.currentStock, null,
				RealtimeCountFragment2.dayPeriod, DataTable.ACCUMULATED_TRADES);
		fragment.distributionTouchView.hideCrosshair();
	}

	/**
	 * No selection leaves the range and subscription untouched.
	 */
	@Override
	public void onNothingSelected(AdapterView parent) {
		// Do nothing.
	}
}
