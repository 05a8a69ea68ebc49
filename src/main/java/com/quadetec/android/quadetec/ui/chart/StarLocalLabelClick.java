/*
 * Shows the realtimeCount_TodayOpen message through the fragment when the "*" label of a
 * non-extended-mode row is tapped.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;

import com.quadetec.android.resources.ResourceIds2;

class StarLocalLabelClick implements View.OnClickListener {
    final RealtimeListAdapter adapter;

    StarLocalLabelClick(final RealtimeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.chartFragment.showMessage(adapter.chartFragment.getString(ResourceIds2
                .realtimeCount_TodayOpen));
    }
}
