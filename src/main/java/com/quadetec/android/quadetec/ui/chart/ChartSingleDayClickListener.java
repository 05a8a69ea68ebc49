/*
 * Opens a single-choice dialog of day counts with the saved index preselected; the fragment's
 * confirm listener receives the pick.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class ChartSingleDayClickListener implements View.OnClickListener {
    final RealtimeCountFragment owner;

    ChartSingleDayClickListener(RealtimeCountFragment realtimecountfragment) {
        owner = realtimecountfragment;
    }

    @Override
    public void onClick(View v) {
        // Reads the same preferences file and key as the secondary switch listener, and falls back
        // to 0 when nothing has been saved.
        int showSelect = RealtimeCountFragment.activity.getSharedPreferences("spinner2_item", Context.MODE_PRIVATE).getInt("selection_spinner2", 0);
        (new DialogHelper(RealtimeCountFragment.activity)).showSingleChoiceStrings(RealtimeCountFragment.activity.getResources().getStringArray(ResourceIds.count_day), showSelect, owner.getResources().getString(ResourceIds2.Chart_realtimeCount_Chart_SingleDay), owner.confirmListener);
    }
}
