/*
 * Receives calendar picks for the add-portfolio screen and writes year, 1-based month, day and a
 * padded date string into the activity, replacing any date later than now with today and showing a
 * toast.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Calendar;
import java.util.Date;

class CalendarDateListener2 implements CalendarDateListener {

	final StockManage_zh_tw_addPortfolio activity;

	CalendarDateListener2(StockManage_zh_tw_addPortfolio activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(CalendarView calendarView, int year,
			int month, int dayOfMonth) {
		// Set before the check, so even a rejected future pick counts as a change.
		this.activity.dataDirty = true;
		this.activity.year = year;
		this.activity.month = (month + 1);
		this.activity.day = dayOfMonth;
		// selected keeps the clock time at which it was created, which is before current is
		// created, so picking today compares as earlier and is accepted.
		Calendar selected = Calendar.getInstance();
		selected.set(year, month, dayOfMonth);
		Long selectedMillis = Long.valueOf(selected.getTimeInMillis());
		Date now = new Date();
		Calendar current = Calendar.getInstance();
		current.setTime(now);
		Long currentMillis = Long.valueOf(current.getTimeInMillis());
		// a future date is rejected and replaced by today
		if (selectedMillis.longValue() > currentMillis.longValue()) {
			// The today values set below overwrite the picked ones stored at the top of the
			// method.
			ToastHelper.showToast(
					this.activity,
					this.activity
							.getString(ResourceIds2.stockmanage_portfolio_management_Toast_Message));
			Calendar today = Calendar.getInstance();
			// The month gets the same
			// +1 shift.
			this.activity.year = today.get(Calendar.YEAR);
			int i = today.get(Calendar.MONTH);
			this.activity.month = (i + 1);
			this.activity.day = today.get(Calendar.DAY_OF_MONTH);
			// Built as year/month/day, for example "2013/5/7", before padDate reformats it.
			this.activity.dateText = (this.activity.year + "/"
					+ this.activity.month + "/" + this.activity.day);
			this.activity.dateText = this.activity.padDate(this.activity.dateText);
		} else {
			// The picked values are stored again and the text is built from them; a pick with
			// zero-based month 11 is stored and shown as month 12 before padDate reformats the
			// text.
			this.activity.year = year;
			this.activity.month = (month + 1);
			this.activity.day = dayOfMonth;
			this.activity.dateText = (year + "/" + this.activity.month
					+ "/" + this.activity.day);
			this.activity.dateText = this.activity.padDate(this.activity.dateText);
		}
	}
}
