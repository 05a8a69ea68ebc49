/*
 * Handles taps on the start-date and end-date buttons. Each tap sets the activity's selectingStart
 * flag, which DateRangeCalendarListener reads to decide which date a calendar pick updates. It
 * also marks calSelected, sets the calendar label and moves the calendar to the date already
 * stored for that end.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.Button;

import com.quadetec.android.resources.ResourceIds2;

import java.util.Calendar;

/**
 * Switches the calendar between editing the start date and the end date.
 */
class DateRangeButtonListener implements View.OnClickListener {
	
	DateRangeButtonListener(
			DateRangeSelectActivity activity) {
		this.dateActivity = activity;
	}

	public void onClick(View view) {
		Calendar calendar = Calendar.getInstance();
		int id = ((Button) view).getId();
		// The button is matched by view id. A view that is neither button changes no fields, but
		// the label below is still made visible.
		if (id == this.dateActivity.startDateButton.getId()) {
			this.dateActivity.selectingStart = true;
			this.dateActivity.calSelected = true;

			this.dateActivity.calendarText.setText(this.dateActivity.getResources().getString(ResourceIds2.startText));

			// The stored month is zero-based like Calendar.MONTH, so it goes to Calendar.set
			// unchanged. The time of day stays the current one.
			calendar.set(this.dateActivity.startYear,
					this.dateActivity.startMonth, this.dateActivity.startDay);
			this.dateActivity.calendarView.setDate(calendar.getTimeInMillis());
		} else if (id == this.dateActivity.endDateButton.getId()) {
			this.dateActivity.selectingStart = false;
			this.dateActivity.calSelected = true;

			this.dateActivity.calendarText.setText(this.dateActivity.getResources().getString(ResourceIds2.endText));

			calendar.set(this.dateActivity.endYear, this.dateActivity.endMonth,
					this.dateActivity.endDay);
			this.dateActivity.calendarView.setDate(calendar.getTimeInMillis());
		}

		this.dateActivity.calendarText.setVisibility(View.VISIBLE);
	}

	/** The date activity. */
	final DateRangeSelectActivity dateActivity;
}
