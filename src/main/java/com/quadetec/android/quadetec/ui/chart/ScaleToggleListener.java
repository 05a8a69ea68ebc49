package com.quadetec.android.quadetec.ui.chart;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

/**
 * Second toggle of RealtimeCountFragment: switches the day volume bars on or off; the saved day
 * choice decides whether today's ticks or a past day's trades are shown.
 */
class ScaleToggleListener implements CompoundButton.OnCheckedChangeListener {

	final RealtimeCountFragment fragment;

	ScaleToggleListener(RealtimeCountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		RealtimeCountFragment.scaleToggleOn = isChecked;
		if (fragment.spinner2Button != null) {
			fragment.spinner2Button.setEnabled(isChecked);
		}
		int selection = RealtimeCountFragment.activity.getSharedPreferences("spinner2_item", Activity.MODE_PRIVATE)
				.getInt("selection_spinner2", 0);
		if (selection == 0) {
			Trade_distribute.showVolume = isChecked;
		} else {
			Trade_distribute.showSideVolume = isChecked;
		}
		// Unchecking turns off both day views and switches back to the first toggle.
		if (!isChecked) {
			Trade_distribute.showVolume = false;
			Trade_distribute.showSideVolume = false;
			fragment.tradeToggle.setChecked(true);
			fragment.dateText.setVisibility(View.INVISIBLE);
		} else {
			fragment.dateText.setVisibility(View.VISIBLE);
			fragment.onSpinner2Changed();
		}
		fragment.refreshTradeView();
		fragment.touchView.hideCrosshair();
	}
}
