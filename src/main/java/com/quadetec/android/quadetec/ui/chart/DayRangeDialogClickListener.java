/*
 * Handles a pick in the day-range dialog. It closes the dialog, labels the second spinner button
 * from the count_day array and stores the index under "selection_spinner2" in "spinner2_item". If
 * neither volume flag is set, it stops there. Otherwise index 0 selects plain volume and indexes 1
 * to 5 select side volume over one to five days; it then redraws, hides the crosshair and, for
 * side volume only, subscribes to one-day trades for the chosen period.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.fundamentals.TradeDay;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.resources.ResourceIds;

class DayRangeDialogClickListener implements DialogInterface.OnClickListener {
    final RealtimeCountFragment chartFragment;

    DayRangeDialogClickListener(final RealtimeCountFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The which index is used directly on count_day, so the dialog's items must follow that
        // array's order.
        chartFragment.spinner2Button.setText(RealtimeCountFragment.activity.getResources()
                .getStringArray(ResourceIds.count_day)[which]);
        RealtimeCountFragment.activity
                .getSharedPreferences(
                        "spinner2_item",
                        Context.MODE_PRIVATE).edit()
                .putInt("selection_spinner2", which)
                .commit();
        // This return comes after the label and the preference are saved, so the choice is
        // remembered even when nothing is redrawn.
        if (!Trade_distribute.showSideVolume && !Trade_distribute.showVolume) {
            return;
        }
        RealtimeCountFragment.spinner2Index = which;
        // Example: which = 3 sets showVolume false, showSideVolume true and dayPeriod DAY_3. Index
        // 0 leaves dayPeriod at its previous value. An index above 5 changes neither flag.
        switch (which) {
            case 0:
                Trade_distribute.showVolume = true;
                Trade_distribute.showSideVolume = false;
                break;
            case 1:
                Trade_distribute.showVolume = false;
                Trade_distribute.showSideVolume = true;
                RealtimeCountFragment.dayPeriod = TradeDay.DAY_1;
                break;
            case 2:
                Trade_distribute.showVolume = false;
                Trade_distribute.showSideVolume = true;
                RealtimeCountFragment.dayPeriod = TradeDay.DAY_2;
                break;
            case 3:
                Trade_distribute.showVolume = false;
                Trade_distribute.showSideVolume = true;
                RealtimeCountFragment.dayPeriod = TradeDay.DAY_3;
                break;
            case 4:
                Trade_distribute.showVolume = false;
                Trade_distribute.showSideVolume = true;
                RealtimeCountFragment.dayPeriod = TradeDay.DAY_4;
                break;
            case 5:
                Trade_distribute.showVolume = false;
                Trade_distribute.showSideVolume = true;
                RealtimeCountFragment.dayPeriod = TradeDay.DAY_5;
                break;
        }
        // The redraw reads the flags just set, so the switch must run first.
        chartFragment.refreshTradeView();
        chartFragment.touchView.hideCrosshair();
        // Plain volume sends no request. Side volume asks for the one-day-trades table with the
        // period just set and no accumulated period.
        if (Trade_distribute.showSideVolume) {
            DatabaseManager.subscribe(chartFragment.symbolInfo,
                    RealtimeCountFragment.dayPeriod, null, DataTable.ONE_DAY_TRADES);
        }
    }
}
