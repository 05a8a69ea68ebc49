/*
 * Handles the day toggle of the count screen. It records the state, enables the day spinner, sets
 * the volume flag chosen by the spinner, and shows or hides the end date before refreshing.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;
import android.widget.CompoundButton;

class RealtimeDistributeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final RealtimeCount owner;

    RealtimeDistributeToggleListener(RealtimeCount owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RealtimeCount.dayChecked = isChecked;
        this.owner.daySpinner.setEnabled(isChecked);
        // Spinner position 0 drives whole volume; any other position drives side volume.
        if (this.owner.daySpinner.getSelectedItemPosition() == 0) {
            Trade_distribute.showVolume = this.owner.dayToggle.isChecked();
        } else {
            Trade_distribute.showSideVolume = this.owner.dayToggle.isChecked();
        }
        if (isChecked) {
            this.owner.endDateView.setVisibility(View.VISIBLE);
        } else {
            // Turning off clears both flags and forces the history toggle on.
            Trade_distribute.showSideVolume = false;
            Trade_distribute.showVolume = false;
            this.owner.historyToggle.setChecked(true);
            this.owner.endDateView.setVisibility(View.INVISIBLE);
        }
        this.owner.refreshData();
    }
}
