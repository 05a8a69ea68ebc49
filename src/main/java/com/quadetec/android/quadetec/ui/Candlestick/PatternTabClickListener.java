/*
 * Switches the pattern-track screen to mode 0 when moreButton is tapped and to mode 1 for any
 * other view, refreshing the list only on a real change.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

class PatternTabClickListener implements View.OnClickListener {

	final PartternTrackActivity activity;

    PatternTabClickListener(PartternTrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int newMode = 0;
		if (v.getId() == activity.moreButton.getId()) {
			newMode = 0;
		} else {
			newMode = 1;
		}
		if (newMode != activity.mode) {
			activity.mode = newMode;
			activity.refreshList();
		}
	}
}
