package com.quadetec.android.quadetec.ui.order;

import android.view.View;

/**
 * Closes the date range screen without saving.
 */
class DateRangeCloseListener implements View.OnClickListener {
	
	DateRangeCloseListener(
			DateRangeSelectActivity activity) {
		this.dateActivity = activity;
	}

	public void onClick(View view) {
		this.dateActivity.finish();
	}

	/** The date activity. */
	final DateRangeSelectActivity dateActivity;
}
