package com.quadetec.android.quadetec.ui.order;

import android.view.View;

/**
 * Saves the selected date range and closes the screen.
 */
class DateRangeCancelListener implements View.OnClickListener {
	
	DateRangeCancelListener(
			DateRangeSelectActivity activity) {
		this.dateActivity = activity;
	}

	/**
	 * Saves before finishing so the next screen opened reads the new range.
	 */
	public void onClick(View view) {
		this.dateActivity.saveState();
		this.dateActivity.finish();
	}

	/** The date activity. */
	final DateRangeSelectActivity dateActivity;
}
