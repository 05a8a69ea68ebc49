/*
 * Maps the day spinner to a volume display mode while either volume flag is on. Position 0 shows
 * whole volume, and positions 1 to 5 show side volume for trade days 1 to 5. After the choice it
 * refreshes the data and, in side-volume mode, subscribes to that day's trades.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.TradeDay;

class RealtimeDaySelectedListener implements AdapterView.OnItemSelectedListener {
    final RealtimeCount owner;

    RealtimeDaySelectedListener(RealtimeCount owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // With both flags off the selection is ignored and daySelection is left unchanged.
        if (Trade_distribute.showSideVolume || Trade_distribute.showVolume) {
            RealtimeCount.daySelection = position;
            // Each case sets the two flags to opposite values; for example, position 3 turns side
            // volume on, turns whole volume off and picks DAY_3.
            switch (position) {
                case 0:
                    Trade_distribute.showVolume = true;
                    Trade_distribute.showSideVolume = false;
                    break;
                case 1:
                    Trade_distribute.showVolume = false;
                    Trade_distribute.showSideVolume = true;
                    RealtimeCount.selectedDay = TradeDay.DAY_1;
                    break;
                case 2:
                    Trade_distribute.showVolume = false;
                    Trade_distribute.showSideVolume = true;
                    RealtimeCount.selectedDay = TradeDay.DAY_2;
                    break;
                case 3:
                    Trade_distribute.showVolume = false;
                    Trade_distribute.showSideVolume = true;
                    RealtimeCount.selectedDay = TradeDay.DAY_3;
                    break;
                case 4:
                    Trade_distribute.showVolume = false;
                    Trade_distribute.showSideVolume = true;
                    RealtimeCount.selectedDay = TradeDay.DAY_4;
                    break;
                case 5:
                    Trade_distribute.showVolume = false;
                    Trade_distribute.showSideVolume = true;
                    RealtimeCount.selectedDay = TradeDay.DAY_5;
                    break;
            }
            // Positions beyond 5 change no flags but still refresh the data, and in side-volume
            // mode they resubscribe with the previously selected day.
            this.owner.refreshData();
            // Whole-volume mode, position 0, makes no subscription.
            if (Trade_distribute.showSideVolume) {
                DatabaseManager.subscribe(this.owner.quote, RealtimeCount.selectedDay, null, DataTable.ONE_DAY_TRADES);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }
}
