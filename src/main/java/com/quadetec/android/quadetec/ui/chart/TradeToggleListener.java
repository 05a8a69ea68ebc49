package com.quadetec.android.quadetec.ui.chart;

import android.view.View;
import android.widget.CompoundButton;

/**
 * First toggle of RealtimeCountFragment: switches the accumulated (history) bars on or off. The
 * state lives in statics, so it survives fragment recreation.
 */
class TradeToggleListener implements CompoundButton.OnCheckedChangeListener {

	final RealtimeCountFragment fragment;

	TradeToggleListener(RealtimeCountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		RealtimeCountFragment.tradeToggleOn = isChecked;
		Trade_distribute.historyMode = isChecked;
		if (fragment.spinner1Button != null) {
			fragment.spinner1Button.setEnabled(isChecked);
		}
		// Turning this off forces the second toggle on, so one of the two modes stays selected.
		if (!isChecked) {
			fragment.scaleToggle.setChecked(true);
			fragment.dateRangeText.setVisibility(View.INVISIBLE);
		} else {
			fragment.dateRangeText.setVisibility(View.VISIBLE);
			fragment.onSpinner1Changed();
		}
		fragment.refreshTradeView();
		fragment.touchView.hideCrosshair();
	}
}
