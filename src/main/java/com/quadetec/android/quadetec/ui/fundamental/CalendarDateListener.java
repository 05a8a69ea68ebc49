/*
 * Checks a date picked on the calendar against the other end of the range held in
 * BranchDaySelection's static fields. When dateInitialized is true, the pick is a start date and
 * may not fall after the stored end; otherwise it is an end date and may not fall before the
 * stored start. A rejected pick moves the calendar back to the stored value and shows a warning
 * toast, while an accepted pick is written to the static fields and the matching button is
 * refreshed.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Date;

class CalendarDateListener implements com.quadetec.android.quadetec.ui.util.CalendarDateListener {
	final BranchDaySelection selection;

    CalendarDateListener(BranchDaySelection branchDaySelection) {
		this.selection = branchDaySelection;
	}

	@Override
	public void onDateChanged(CalendarView view, int year, int month, int dayOfMonth) {
		Date date = new Date();
		// Start from the first of the month so setting year and month cannot roll the date over.
		date.setDate(1);
		selection.singleDateRadio.setChecked(false);
		selection.rangeRadio.setChecked(true);
		BranchDaySelection.calendarMode = true;
		selection.calendarText.setVisibility(View.VISIBLE);
		// Dates are compared as packed integers, year*10000 + month*100 + day; year 1, month 2,
		// day 3 gives 10203, while day 30 of month 1 gives 10130, so a plain integer comparison
		// orders them by date.
		if ((year) * 10000 + (month) * 100 + (dayOfMonth) > BranchDaySelection.endYear * 10000
				+ BranchDaySelection.endMonth * 100 + BranchDaySelection.endDay
				&& selection.dateInitialized) {
			date.setDate(1);
			// Date.setYear counts years from 1900, so the stored full year has 1900 subtracted.
			date.setYear(BranchDaySelection.startYear - 1900);
			date.setMonth(BranchDaySelection.startMonth);
			date.setDate(BranchDaySelection.startDay);
			// Moving the calendar back to the stored start date undoes the rejected pick on
			// screen.
			view.setDate(date.getTime());
			ToastHelper.showToast(
					Quadetec.getAppContext(),
					selection.getResources().getString(
							ResourceIds2.warning1));
		} else if (BranchDaySelection.startYear * 10000
				+ BranchDaySelection.startMonth * 100
				+ BranchDaySelection.startDay > (year) * 10000
				+ (month) * 100 + (dayOfMonth) && !selection.dateInitialized) {
			date.setDate(1);
			date.setYear(BranchDaySelection.endYear - 1900);
			date.setMonth(BranchDaySelection.endMonth);
			date.setDate(BranchDaySelection.endDay);
			view.setDate(date.getTime());

			ToastHelper.showToast(
					Quadetec.getAppContext(),
					selection.getResources().getString(
							ResourceIds2.warning2));

		} else {
			// dateInitialized chooses which end of the range the accepted pick updates: true
			// writes the start fields and false writes the end fields.
			if (selection.dateInitialized) {
				BranchDaySelection.startYear = year;
				BranchDaySelection.startMonth = month;
				BranchDaySelection.startDay = dayOfMonth;
				selection.updateStartDateButton();
			} else {
				BranchDaySelection.endYear = year;
				BranchDaySelection.endMonth = month;
				BranchDaySelection.endDay = dayOfMonth;
				selection.updateEndDateButton();
			}

		}

	}
}
