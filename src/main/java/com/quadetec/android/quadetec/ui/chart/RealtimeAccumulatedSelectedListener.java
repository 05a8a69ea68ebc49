/*
 * Maps the accumulated-range spinner to a date span while history mode is on, then refreshes the
 * view and subscribes to accumulated trades for that span. Outside history mode, a selection is
 * ignored and historySelection is not updated.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.fundamentals.AccumulateRange;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;

class RealtimeAccumulatedSelectedListener implements AdapterView.OnItemSelectedListener {
    final RealtimeCount owner;

    RealtimeAccumulatedSelectedListener(RealtimeCount owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (Trade_distribute.historyMode) {
            RealtimeCount.historySelection = position;
            // Positions 0, 1 and 2 pick the 5, 10 and 15 day constants; any other position keeps
            // the previous span.
            switch (position) {
                case 0:
                    RealtimeCount.dateSpan = AccumulateRange.DAY_5;
                    break;
                case 1:
                    RealtimeCount.dateSpan = AccumulateRange.DAY_10;
                    break;
                case 2:
                    RealtimeCount.dateSpan = AccumulateRange.DAY_15;
                    break;
            }
            // The refresh runs before the subscription, and the subscription passes only the span,
            // with no trade day.
            this.owner.refreshData();
            DatabaseManager.subscribe(this.owner.quote, null, RealtimeCount.dateSpan, DataTable.ACCUMULATED_TRADES);
        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }
}
