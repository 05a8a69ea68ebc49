/*
 * Handles a choice in the history dialog. It dismisses the dialog, shows the chosen count_history
 * label on the history button and saves the index under selection_spinner1. In Trade_distribute
 * history mode only, it maps indices 0, 1 and 2 to 5-, 10- and 15-day accumulation ranges. It then
 * refreshes the fragment, subscribes to accumulated trades for the current stock and hides the
 * crosshair.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.app.Activity;
import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.fundamentals.AccumulateRange;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.resources.ResourceIds;

class HistoryDialogListener implements DialogInterface.OnClickListener {

	final RealtimeCountFragment2 fragment;

	HistoryDialogListener(final RealtimeCountFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		fragment.historyButton.setText(RealtimeCountFragment2.hostActivity.getResources()
				.getStringArray(ResourceIds.count_history)[which]);
		RealtimeCountFragment2.hostActivity
				.getSharedPreferences("spinner1_item",
						Activity.MODE_PRIVATE).edit().putInt(
						"selection_spinner1", which).commit();

		// Outside history mode, the label and saved index still change, so the next dialog
		// preselects this choice.
		if (!Trade_distribute.historyMode) {
			return;
		}
		RealtimeCountFragment2.historySelection = which;
		// There is no default case, so an index above 2 keeps the previous dayPeriod and
		// subscribes with it.
		switch (which) {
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
}
