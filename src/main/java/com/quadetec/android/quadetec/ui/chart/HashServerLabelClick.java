/*
 * Tapping the "#" label of an extended-mode row shows one of two messages. isAboveThreshold()
 * chooses: realtimeCount_TodayLast when it is true, realtimeCount_TodayDeal otherwise.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;

import com.quadetec.android.resources.ResourceIds2;

class HashServerLabelClick implements View.OnClickListener {
    final RealtimeListAdapter adapter;

    HashServerLabelClick(final RealtimeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.chartFragment.showMessage(adapter.chartFragment.isAboveThreshold() ? adapter.chartFragment
                .getString(ResourceIds2.realtimeCount_TodayLast) : adapter.chartFragment
                .getString(ResourceIds2.realtimeCount_TodayDeal));
    }
}
