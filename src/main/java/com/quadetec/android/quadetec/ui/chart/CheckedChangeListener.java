/*
 * Switches the chart between history mode and the live view when the trade toggle changes. It
 * keeps RealtimeCountFragment.tradeToggleOn and Trade_distribute.historyMode equal to the checked
 * state, then redraws and hides the crosshair.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;
import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final RealtimeCountFragment chartFragment;

    CheckedChangeListener(final RealtimeCountFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RealtimeCountFragment.tradeToggleOn = isChecked;
        // The accumulation button can be used only while the toggle is on.
        chartFragment.spinner1Button.setEnabled(isChecked);
        Trade_distribute.historyMode = isChecked;
        if (!isChecked) {
            // Turning the toggle off forces scaleToggle on and hides the date range text.
            chartFragment.scaleToggle.setChecked(true);
            Trade_distribute.historyMode = false;
            chartFragment.dateRangeText.setVisibility(View.INVISIBLE);
        } else {
            Trade_distribute.historyMode = true;
            chartFragment.dateRangeText.setVisibility(View.VISIBLE);
            // Turning the toggle on shows the date range and applies the first spinner's choice
            // before the shared redraw below.
            chartFragment.onSpinner1Changed();
        }
        chartFragment.refreshTradeView();
        chartFragment.touchView.hideCrosshair();
    }
}
