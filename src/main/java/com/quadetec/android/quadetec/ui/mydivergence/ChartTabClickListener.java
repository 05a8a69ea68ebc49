/*
 * Maps a tapped period button to a period code, and refreshes the button selection only when that
 * code actually changes.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.view.View;

class ChartTabClickListener implements View.OnClickListener {
	final DivergenceEditActivity activity;

	ChartTabClickListener(DivergenceEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int period = 0;
		if (v.getId() == this.activity.dayButton.getId())
			period = 0;
		else if (v.getId() == this.activity.weekButton.getId())
			period = 1;
		else if (v.getId() == this.activity.monthButton.getId())
			period = 2;
		else {
			// Any other view maps to 3; of the four buttons given this listener, that is the
			// minute button.
			period = 3;
		}

		if (period != this.activity.period) {
			this.activity.period = period;
			this.activity.updatePeriodButtons();
		}
	}

}
