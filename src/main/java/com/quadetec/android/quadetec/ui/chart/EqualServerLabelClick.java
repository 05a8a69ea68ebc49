/*
 * Shows the realtimeCount_Deal_Equal_Open message through the fragment when the "=" label of an
 * extended-mode row is tapped.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;

import com.quadetec.android.resources.ResourceIds2;

class EqualServerLabelClick implements View.OnClickListener {
    final RealtimeListAdapter adapter;

    EqualServerLabelClick(final RealtimeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.chartFragment.showMessage(adapter.chartFragment.getString(ResourceIds2
                .realtimeCount_Deal_Equal_Open));
    }
}
