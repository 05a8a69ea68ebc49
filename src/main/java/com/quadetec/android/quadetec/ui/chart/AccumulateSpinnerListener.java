/*
 * Spinner counterpart of the accumulation dialog. In history mode a selection records the index,
 * sets the shared period, redraws the trade view and subscribes for accumulated trades. Unlike the
 * dialog handler, it writes no preferences and sets no button text. Outside history mode a
 * selection is ignored.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.fundamentals.AccumulateRange;

class AccumulateSpinnerListener implements AdapterView.OnItemSelectedListener {
    final RealtimeCountFragment chartFragment;

    AccumulateSpinnerListener(final RealtimeCountFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        if (Trade_distribute.historyMode) {
            RealtimeCountFragment.spinner1Index = position;
            // Positions 0 to 2 give 5, 10 and 15 days. Other positions keep the old period.
            switch (position) {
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
            // The subscription uses the period just set, with no day period, for the
            // accumulated-trades table.
            com.quadetec.android.quadetec.data.fundamentals.DatabaseManager
                    .subscribe(chartFragment.symbolInfo, null,
                            RealtimeCountFragment.accumulatedPeriod,
                            com.quadetec.android.quadetec.data.fundamentals.DataTable.ACCUMULATED_TRADES);
            chartFragment.touchView.hideCrosshair();
        }
    }

    /**
     * Clearing the selection leaves the period and the subscription unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
