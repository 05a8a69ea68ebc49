/*
 * Opens a single-choice dialog listing the count_history entries, titled with the accumulate
 * string. It preselects the index last stored under "selection_spinner1", or 0 when none is
 * stored, and the fragment's clearListener receives the pick.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class CountButtonClickListener implements View.OnClickListener {
    final RealtimeCountFragment chartFragment;

    CountButtonClickListener(final RealtimeCountFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    @Override
    public void onClick(View v) {
        // This reads the file and key that AccumulateDialogClickListener commits, so a previous
        // choice reappears as the checked item.
        int index = RealtimeCountFragment.activity
                .getSharedPreferences(
                        "spinner1_item",
                        Context.MODE_PRIVATE).getInt(
                        "selection_spinner1", 0);
        final String[] count_history = RealtimeCountFragment.activity.getResources()
                .getStringArray(ResourceIds.count_history);
        DialogHelper dh = new DialogHelper(RealtimeCountFragment.activity);
        dh.showSingleChoiceStrings(count_history, index, chartFragment.getResources()
                .getString(ResourceIds2.Chart_realtimeCount_Chart_accumulate),
                chartFragment.clearListener);
    }
}
