/*
 * Applies a day spinner selection with the same state changes as DayDialogListener, but it leaves
 * the button label and shared preferences alone. It returns at once unless a Trade_distribute
 * volume flag is already set. Otherwise it records the position in daySelection. Position 0
 * selects plain volume, and positions 1 to 5 select side volume with DAY_1 to DAY_5. It then
 * refreshes the fragment and hides the crosshair.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.TradeDay;

class DaySpinnerListener implements AdapterView.OnItemSelectedListener {

	final RealtimeCountFragment2 fragment;

	DaySpinnerListener(final RealtimeCountFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView parent, final View itemSelected,
			final int selectedItemPosition, final long selectedId) {
		if (!(Trade_distribute.showSideVolume || Trade_distribute.showVolume)) {
			return;
		}
			// Stored on the fragment class, so the value is shared by every fragment instance that
			// reads it.
			RealtimeCountFragment2.daySelection = selectedItemPosition;
			switch (selectedItemPosition) {
			case 0:
				Trade_distribute.showVolume = true;
				Trade_distribute.showSideVolume = false;
				// Outside the Lpcb layout, position 0 leaves historyPeriod at whatever an earlier
				// selection set.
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
			default:
				break;

			}
			fragment.refreshData();
			fragment.distributionTouchView.hideCrosshair();
			// Position 0 clears showSideVolume, so it refreshes without subscribing. An unmatched
			// position keeps the earlier flags and may still subscribe with the earlier period.
			if (Trade_distribute.showSideVolume) {
				DatabaseManager.subscribe(fragment.currentStock,
						RealtimeCountFragment2.historyPeriod, null, DataTable.ONE_DAY_TRADES);
			}
	}

	/**
	 * Nothing selected leaves the day, flags and subscription as they were.
	 */
	@Override
	public void onNothingSelected(AdapterView parent) {
		// Do nothing.
	}
}
