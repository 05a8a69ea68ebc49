/*
 * Fills the V2 activity's date field on the calendar dialog's OK button. With no pick recorded, it
 * stores today's date passed through formatRegionDate; otherwise it shows the date
 * AddReduceDateListenerV2 stored and clears the changed flag.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import java.util.Calendar;

class CalendarOkListenerV2 implements DialogInterface.OnClickListener {

	final CalendarPickerClickListenerV2 aActivity;

	CalendarOkListenerV2(CalendarPickerClickListenerV2 aActivity) {
		this.aActivity = aActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The changed flag is false here when no date was picked since the last OK or cancel.
		if (!this.aActivity.aActivity.changed) {
			Calendar cal = Calendar.getInstance();
			this.aActivity.aActivity.year = cal.get(Calendar.YEAR);
			this.aActivity.aActivity.month = cal.get(Calendar.MONTH); // 0表示一月
			this.aActivity.aActivity.month += 1;
			this.aActivity.aActivity.day = cal.get(Calendar.DAY_OF_MONTH);
			this.aActivity.aActivity.date = new StringBuilder()
					.append(this.aActivity.aActivity.year).append("/")
					.append(this.aActivity.aActivity.month).append("/")
					.append(this.aActivity.aActivity.day).toString();
			this.aActivity.aActivity.date = this.aActivity.aActivity
					.formatRegionDate(this.aActivity.aActivity.date);
			this.aActivity.aActivity.dateField
					.setText(this.aActivity.aActivity.date);
		} else {
			this.aActivity.aActivity.dateField
					.setText(this.aActivity.aActivity.date);
			// Resetting the flag makes the next OK without a new pick fall back to today.
			this.aActivity.aActivity.changed = false;
		}
	}
}
