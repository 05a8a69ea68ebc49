/*
 * Handles a pick in the accumulation-period choice dialog. It closes the dialog, shows the picked
 * label on the fragment's first spinner button, and stores the index in the "spinner1_item"
 * preferences, the same file and key CountButtonClickListener reads to preselect the dialog. Only
 * while Trade_distribute.historyMode is on does the pick also change the shared static period,
 * redraw the trade view and subscribe for accumulated trades.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.fundamentals.AccumulateRange;
import com.quadetec.android.resources.ResourceIds;

class AccumulateDialogClickListener implements DialogInterface.OnClickListener {
    final RealtimeCountFragment chartFragment;

    AccumulateDialogClickListener(final RealtimeCountFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The label is read from the count_history array at index which, so the dialog's items
        // must match that array's order.
        chartFragment.spinner1Button.setText(RealtimeCountFragment.activity.getResources()
                .getStringArray(ResourceIds.count_history)[which]);
        RealtimeCountFragment.activity
                .getSharedPreferences(
                        "spinner1_item",
                        Context.MODE_PRIVATE).edit()
                .putInt("selection_spinner1", which)
                .commit();
        if (Trade_distribute.historyMode) {
            RealtimeCountFragment.spinner1Index = which;
            // Index 0, 1 and 2 map to 5, 10 and 15 days. Any other index keeps the previous
            // accumulatedPeriod but still refreshes and resubscribes.
            switch (which) {
                case 0:
                    RealtimeCountFragment.accumulatedPeriod = AccumulateRange.DAY_5;
                    break;
                case 1:
                    RealtimeCountFragment.accumulatedPeriod = AccumulateRange.DAY_10;
                    break;
                case 2:
                    RealtimeCountFragment.accumulatedPeriod = AccumulateRange.DAY_15;
                    break;
            }
            chartFragment.refreshTradeView();
            // The second argument is the day period, which the accumulated-trades request leaves
            // null. The fourth names the table to fill.
            com.quadetec.android.quadetec.data.fundamentals.DatabaseManager
                    .subscribe(chartFragment.symbolInfo, null,
                            RealtimeCountFragment.accumulatedPeriod,
                            com.quadetec.android.quadetec.data.fundamentals.DataTable.ACCUMULATED_TRADES);
            chartFragment.touchView.hideCrosshair();
        }
    }
}
