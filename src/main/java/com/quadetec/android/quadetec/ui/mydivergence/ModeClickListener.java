/*
 * Switches between long (mode 1) and short (mode 0) when the matching button is tapped. Tapping
 * the mode that is already selected does nothing. Otherwise it updates both button states and
 * marks the advanced-condition button selected when the new mode's code contains a trend
 * criterion.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.view.View;

import com.quadetec.android.quadetec.data.equationscreener.ScreenerCriteria;

class ModeClickListener implements View.OnClickListener {
	final MyDivergenceActivity2 activity;

	ModeClickListener(MyDivergenceActivity2 activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		if (v.getId() == activity.longButton.getId()
				&& activity.mode != 1) {
			activity.mode = 1;
			activity.updateModeButtons();
			activity.favoriteButton.setSelected(ScreenerCriteria.containsTrendCriterion(activity.getCode()));
		} else if (v.getId() == activity.shortButton.getId()
				&& activity.mode != 0) {
			activity.mode = 0;
			activity.updateModeButtons();
			activity.favoriteButton.setSelected(ScreenerCriteria.containsTrendCriterion(activity.getCode()));
		}
	}
}
