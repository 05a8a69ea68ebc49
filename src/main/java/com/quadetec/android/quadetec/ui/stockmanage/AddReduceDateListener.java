/*
 * Stores a date picked in the calendar on the add-or-reduce activity and sets its changed flag, so
 * the dialog's OK handler shows this date rather than today.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;

class AddReduceDateListener implements CalendarDateListener {

	final StockManage_add_or_reduce_item aActivity;

	AddReduceDateListener(StockManage_add_or_reduce_item aActivity) {
		this.aActivity = aActivity;
	}

	@Override
	public void onDateChanged(CalendarView view, int year, int month,
			int dayOfMonth) {
		this.aActivity.changed = true;
		this.aActivity.year = year;
		// The month arrives zero-based and is stored one-based, so 5 becomes 6.
		this.aActivity.month = month + 1;
		this.aActivity.day = dayOfMonth;
		this.aActivity.date = new StringBuilder().append(year).append("/")
				.append(this.aActivity.month).append("/")
				.append(this.aActivity.day).toString();
		this.aActivity.date = this.aActivity
				.padDate(this.aActivity.date);
	}
}
