/*
 * Handles a date picked in the V2 activity's calendar by setting the changed flag and storing
 * either the picked date or, when it lies after the current moment, today's date with a toast.
 * Either way, the year, month and day are stored one-based and joined as year/month/day text,
 * which is passed through formatRegionDate. The calendar dialog's OK handler and the submit
 * handler later read these fields from the activity.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Calendar;
import java.util.Date;

class AddReduceDateListenerV2 implements CalendarDateListener {

	final StockManage_add_or_reduce_itemV2 aActivity;

	AddReduceDateListenerV2(StockManage_add_or_reduce_itemV2 aActivity) {
		this.aActivity = aActivity;
	}

	@Override
	public void onDateChanged(CalendarView view, int year, int month,
			int dayOfMonth) {
		// changed is set even when a future pick is replaced by today, so OK then shows today's
		// date.
		this.aActivity.changed = true;
		this.aActivity.year = year;
		this.aActivity.month = month + 1;
		this.aActivity.day = dayOfMonth;
		// Calendar.set keeps the current time of day, so picking today gives a time no later than
		// the one read just after it and is accepted.
		Calendar myDate = Calendar.getInstance();
		myDate.set(year, month, dayOfMonth);
		Long timeSetInMillis = myDate.getTimeInMillis();
		Date nowDate = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(nowDate);
		Long timeInMillis = cal.getTimeInMillis();
		// A date in the future falls back to today
		if (timeSetInMillis > timeInMillis) {
			ToastHelper
					.showToast(
							this.aActivity,
							this.aActivity
									.getString(ResourceIds2.stockmanage_portfolio_management_Toast_Message));
			// Today's date is read again from the system clock, month shifted to one-based as in
			// the accepted branch.
			Calendar caltmp = Calendar.getInstance();
			this.aActivity.year = caltmp.get(Calendar.YEAR);
			this.aActivity.month = caltmp.get(Calendar.MONTH); // 0表示一月
			this.aActivity.month += 1;
			this.aActivity.day = caltmp.get(Calendar.DAY_OF_MONTH);
			// Parts are not padded here, so month 3 and day 5 give year/3/5 before
			// formatRegionDate.
			this.aActivity.date = new StringBuilder()
					.append(this.aActivity.year).append("/")
					.append(this.aActivity.month).append("/")
					.append(this.aActivity.day).toString();
			this.aActivity.date = this.aActivity
					.formatRegionDate(this.aActivity.date);
		} else {
			// The picked date is stored with its month shifted from zero-based to one-based.
			this.aActivity.year = year;
			this.aActivity.month = month + 1;
			this.aActivity.day = dayOfMonth;
			this.aActivity.date = new StringBuilder().append(year).append("/")
					.append(this.aActivity.month).append("/")
					.append(this.aActivity.day).toString();
			this.aActivity.date = this.aActivity
					.formatRegionDate(this.aActivity.date);
		}
	}
}
