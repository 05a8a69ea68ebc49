/*
 * Checks each date picked on the range calendar and stores it as the start or end date of
 * BackTestingRange2, depending on owner.selectingStart. Any pick first switches the screen to the
 * custom range. A date after today, a start after the end, or an end before the start is refused:
 * the calendar is moved back to the stored date and a warning toast is shown.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Calendar;
import java.util.Date;

class CalendarDateListener2 implements CalendarDateListener {

	final BackTestingRange2 owner;

	CalendarDateListener2(BackTestingRange2 arenaRange) {
		this.owner = arenaRange;
	}

	@Override
	public void onDateChanged(CalendarView view, int year, int month, int dayOfMonth) {
		Date mDate = new Date();
		// Start from the first of the month so setting year and month cannot roll the date over.
		mDate.setDate(1);
		// Touching the calendar always selects the custom range radio and clears both fixed period
		// radios.
		owner.periodOneRadio.setChecked(false);
		owner.periodThreeRadio.setChecked(false);
		owner.customRangeRadio.setChecked(true);
		owner.useCustomRange = true;
		owner.calendarText.setVisibility(View.VISIBLE);

		Calendar today = Calendar.getInstance();
		int mYear = today.get(Calendar.YEAR);
		int mMonth = today.get(Calendar.MONTH);
		int mDay = today.get(Calendar.DAY_OF_MONTH);

		// dates are compared as year * 10000 + month * 100 + day; dates after today are rejected
		if (year * 10000 + (month * 100) + dayOfMonth <= mYear * 10000 + (mMonth * 100) + mDay) {
			// compare with end date
			if (year * 10000 + (month * 100) + dayOfMonth > owner.endYear * 10000 + (owner.endMonth * 100) + owner.endDay && owner.selectingStart) {
				// Date.setYear takes years since 1900, hence the subtraction.
				mDate.setYear(owner.startYear - 1900);
				mDate.setMonth(owner.startMonth);
				mDate.setDate(owner.startDay);
				view.setDate(mDate.getTime());
				ToastHelper.showToast(Quadetec.getAppContext(), owner.getResources().getString(ResourceIds2.warning1));
			} else if (owner.startYear * 10000 + (owner.startMonth * 100) + owner.startDay > year * 10000 + (month * 100) + dayOfMonth && !owner.selectingStart) {
				mDate.setYear(owner.endYear - 1900);
				mDate.setMonth(owner.endMonth);
				mDate.setDate(owner.endDay);
				view.setDate(mDate.getTime());
				ToastHelper.showToast(Quadetec.getAppContext(), owner.getResources().getString(ResourceIds2.warning2));
			} else {
				if (owner.selectingStart) {
					owner.startYear = year;
					owner.startMonth = month;
					owner.startDay = dayOfMonth;
					// Only an accepted date reaches the owner's fields and label.
					owner.updateStartLabel();
				} else {
					owner.endYear = year;
					owner.endMonth = month;
					owner.endDay = dayOfMonth;
					owner.updateEndLabel();
				}
			}
		} else {
			if (owner.selectingStart) {
				mDate.setYear(owner.startYear - 1900);
				mDate.setMonth(owner.startMonth);
				mDate.setDate(owner.startDay);
				view.setDate(mDate.getTime());
			} else {
				mDate.setYear(owner.endYear - 1900);
				mDate.setMonth(owner.endMonth);
				mDate.setDate(owner.endDay);
				view.setDate(mDate.getTime());
			} 
			ToastHelper.showToast(Quadetec.getAppContext(), owner.getResources().getString(ResourceIds2.warning4));
		} 
	}
}
