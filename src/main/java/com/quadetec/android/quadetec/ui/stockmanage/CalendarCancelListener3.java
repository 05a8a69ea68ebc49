/*
 * Clears the activity's changed flag on the calendar dialog's cancel button, so the next OK
 * without a new pick shows today.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

class CalendarCancelListener3 implements DialogInterface.OnClickListener {

	final CalendarPickerClickListener2 aActivity;

	CalendarCancelListener3(CalendarPickerClickListener2 aActivity) {
		this.aActivity = aActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.aActivity.aActivity.changed = false;
	}
}
