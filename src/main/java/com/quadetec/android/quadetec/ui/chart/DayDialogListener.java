/*
 * Handles a choice in the day dialog. It first dismisses the dialog, shows the chosen count_day
 * label on the fragment's day button and saves the index under selection_spinner2. It goes further
 * only when one of the two Trade_distribute volume flags is already set. In that case it stores
 * the index in the fragment's static daySelection and sets the flags and historyPeriod. Then it
 * refreshes the fragment, hides the crosshair and subscribes to one-day trades for the current
 * stock.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.app.Activity;
import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.TradeDay;
import com.quadetec.android.resources.ResourceIds;

class DayDialogListener implements DialogInterface.OnClickListener {

	final RealtimeCountFragment2 fragment;

	DayDialogListener(final RealtimeCountFragment2 fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		// The label comes from the count_day array at the same index, so which must lie within
		// that array.
		fragment.dayButton.setText(RealtimeCountFragment2.hostActivity.getResources()
				.getStringArray(ResourceIds.count_day)[which]);
		RealtimeCountFragment2.hostActivity.getSharedPreferences("spinner2_item", Activity.MODE_PRIVATE)
				.edit().putInt("selection_spinner2", which).commit();
		// The label and saved index change even when neither volume flag is on; only the state
		// change and reload are skipped.
		if (!(Trade_distribute.showSideVolume || Trade_distribute.showVolume)) {
			return;
		}
		RealtimeCountFragment2.daySelection = which;
		switch (which) {
		case 0:
			Trade_distribute.showVolume = true;
			Trade_distribute.showSideVolume = false;
			// On index 0 outside the Lpcb layout, historyPeriod keeps its earlier value, and the
			// subscription below uses that value.
			if(Quadetec.isLpcbLayout()){
				RealtimeCountFragment2.historyPeriod = TradeDay.TODAY;
			}
			break;
		case 1:
			Trade_distribute.showVolume = false;
			Trade_distribute.showSideVolume = true;
			RealtimeCountFragment2.historyPeriod = TradeDay.DAY_1;
			break;
		case 2:
			Trade_distribute.showVolume = false;
			Trade_distribute.showSideVolume = true;
			RealtimeCountFragment2.historyPeriod = TradeDay.DAY_2;
			break;
		case 3:
			Trade_distribute.showVolume = false;
			Trade_distribute.showSideVolume = true;
			RealtimeCountFragment2.historyPeriod = TradeDay.DAY_3;
			break;
		case 4:
			Trade_distribute.showVolume = false;
			Trade_distribute.showSideVolume = true;
			RealtimeCountFragment2.historyPeriod = TradeDay.DAY_4;
			break;
		case 5:
			Trade_distribute.showVolume = false;
			Trade_distribute.showSideVolume = true;
			RealtimeCountFragment2.historyPeriod = TradeDay.DAY_5;
			break;
		// Any other index keeps the earlier flags and period but still refreshes and resubscribes.
		default:
			break;

		}
		fragment.refreshData();
		fragment.distributionTouchView.hideCrosshair();
		// This subscribes for index 0 as well, unlike DaySpinnerListener, which subscribes only
		// when side volume is on.
		DatabaseManager.subscribe(fragment.currentStock, RealtimeCountFragment2.historyPeriod,
				null, DataTable.ONE_DAY_TRADES);
	}
}
