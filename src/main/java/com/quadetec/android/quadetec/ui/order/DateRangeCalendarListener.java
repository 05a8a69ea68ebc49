/*
 * Handles a day picked in the calendar and writes it to the start or end fields, chosen by the
 * activity's selectingStart flag. A pick is refused in three cases: it is after today, a start
 * pick is after the stored end, or an end pick is before the stored start. A refused pick moves
 * the calendar back to the stored date being edited and shows a warning toast. An accepted pick
 * refreshes the matching button label. Months are zero-based throughout.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Calendar;
import java.util.Date;

/**
 * Validates a date picked in the calendar and stores it as the start or end
 * date; invalid picks reset the calendar and show a warning.
 */
class DateRangeCalendarListener implements CalendarDateListener {
	
	DateRangeCalendarListener(
			DateRangeSelectActivity activity) {
		this.dateActivity = activity;
	}

	@SuppressWarnings("deprecation")
	public void onDateChanged(CalendarView view, int year,
			int month, int day) {
		// A new Date starts at the current moment, so only year, month and day are replaced below,
		// and the time of day stays.
		Date date;
		date = new Date();
		// Start from the first of the month so setting year and month cannot roll the date over.
		date.setDate(1);

		// These are set even when the pick is refused below, so the label stays visible and
		// saveState records calSelected.
		this.dateActivity.calSelected = true;
		this.dateActivity.calendarText.setVisibility(View.VISIBLE);

		Calendar now = Calendar.getInstance();
		int currentYear = now.get(Calendar.YEAR);
		// Month and day add at most 1131 to the year times 10000. Month 11, day 3 adds 1103 and
		// month 2, day 28 adds 228. A later month always ranks higher, because a day never reaches
		// 100.
		int currentMonth = now.get(Calendar.MONTH);
		// Dates are compared as year * 10000 + month * 100 + day
		if ((year * 10000 + month * 100 + day) <= (currentYear * 10000
				+ currentMonth * 100 + now.get(Calendar.DAY_OF_MONTH))) {
			if ((year * 10000 + month * 100 + day) > (this.dateActivity.endYear
					* 10000
					+ this.dateActivity.endMonth * 100 + this.dateActivity.endDay)
					&& this.dateActivity.selectingStart) {
				// Date.setYear takes years since 1900, hence the subtraction. Date months are
				// zero-based too, so startMonth passes as is.
				date
						.setYear(this.dateActivity.startYear - 1900);
				date
						.setMonth(this.dateActivity.startMonth);
				date.setDate(this.dateActivity.startDay);
				// Resetting the view undoes the visible pick, so the calendar keeps matching the
				// stored start.
				view.setDate(date.getTime());
				ToastHelper.showToast(Quadetec.getAppContext(), this.dateActivity
						.getResources().getString(ResourceIds2.warning1));
			} else if ((this.dateActivity.startYear * 10000
					+ this.dateActivity.startMonth * 100 + this.dateActivity.startDay) > (year * 10000
					+ month * 100 + day)
					&& !this.dateActivity.selectingStart) {
				date
						.setYear(this.dateActivity.endYear - 1900);
				date
						.setMonth(this.dateActivity.endMonth);
				date.setDate(this.dateActivity.endDay);
				view.setDate(date.getTime());
				ToastHelper.showToast(Quadetec.getAppContext(), this.dateActivity
						.getResources().getString(ResourceIds2.warning2));
			} else if (this.dateActivity.selectingStart) {
				// Only this branch and the one below store a pick. The values reach storage only
				// when the activity's saveState runs.
				this.dateActivity.startYear = year;
				this.dateActivity.startMonth = month;
				this.dateActivity.startDay = day;
				this.dateActivity.updateStartLabel();
			} else {
				this.dateActivity.endYear = year;
				this.dateActivity.endMonth = month;
				this.dateActivity.endDay = day;
				this.dateActivity.updateEndLabel();
			}
		} else {
			// A future day is refused for either end. The calendar returns to whichever stored
			// date is being edited, then one warning is shown.
			if (this.dateActivity.selectingStart) {
				date
						.setYear(this.dateActivity.startYear - 1900);
				date
						.setMonth(this.dateActivity.startMonth);
				date.setDate(this.dateActivity.startDay);
				view.setDate(date.getTime());
			} else {
				date
						.setYear(this.dateActivity.endYear - 1900);
				date
						.setMonth(this.dateActivity.endMonth);
				date.setDate(this.dateActivity.endDay);
				view.setDate(date.getTime());
			}

			ToastHelper.showToast(Quadetec.getAppContext(), this.dateActivity
					.getResources().getString(ResourceIds2.warning4));
		}
	}

	/** The date activity. */
	final DateRangeSelectActivity dateActivity;
}
