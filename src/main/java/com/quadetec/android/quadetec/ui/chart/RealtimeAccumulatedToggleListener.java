/*
 * Switches history mode on or off from the accumulated toggle. It records the state, enables the
 * range spinner, shows or hides the date range view and refreshes the data.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;
import android.widget.CompoundButton;

class RealtimeAccumulatedToggleListener implements CompoundButton.OnCheckedChangeListener {
    final RealtimeCount owner;

    RealtimeAccumulatedToggleListener(RealtimeCount owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RealtimeCount.historyChecked = isChecked;
        this.owner.historySpinner.setEnabled(isChecked);
        Trade_distribute.historyMode = isChecked;
        if (isChecked) {
            Trade_distribute.historyMode = true;
            this.owner.dateRangeView.setVisibility(View.VISIBLE);
        } else {
            // Turning history off forces the day toggle on before the range view is hidden.
            this.owner.dayToggle.setChecked(true);
            Trade_distribute.historyMode = false;
            this.owner.dateRangeView.setVisibility(View.INVISIBLE);
        }
        this.owner.refreshData();
    }
}
