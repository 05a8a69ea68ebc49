/*
 * Handles the secondary switch of the count chart. It stores the switch state, enables the second
 * spinner button and applies the saved spinner choice to the volume flags, then redraws the trade
 * view and hides the crosshair.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.quadetec.android.resources.ViewIds;

class ChartSecondarySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final RealtimeCountFragment owner;

    ChartSecondarySwitchListener(RealtimeCountFragment realtimecountfragment) {
        owner = realtimecountfragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
        RealtimeCountFragment.scaleToggleOn = isChecked;
        // The button is looked up the first time and cached on the fragment.
        if (owner.spinner2Button == null)
            owner.spinner2Button = (Button) RealtimeCountFragment.activity.findViewById(ViewIds.Spinner02);
        owner.spinner2Button.setEnabled(isChecked);
        int iShowSelection = RealtimeCountFragment.activity.getSharedPreferences("spinner2_item", Context.MODE_PRIVATE).getInt("selection_spinner2", 0);
        // A saved selection of 0 drives whole-volume display; any other value drives side volume.
        if (iShowSelection == 0)
            Trade_distribute.showVolume = owner.scaleToggle.isChecked();
        else
            Trade_distribute.showSideVolume = owner.scaleToggle.isChecked();
        // Turning off clears both flags and checks the trade toggle, so the assignment above only
        // matters when switching on.
        if (!isChecked) {
            Trade_distribute.showSideVolume = false;
            Trade_distribute.showVolume = false;
            owner.tradeToggle.setChecked(true);
            owner.dateText.setVisibility(View.INVISIBLE);
        } else {
            owner.dateText.setVisibility(View.VISIBLE);
            owner.onSpinner2Changed();
        }
        owner.refreshTradeView();
        owner.touchView.hideCrosshair();
    }
}
