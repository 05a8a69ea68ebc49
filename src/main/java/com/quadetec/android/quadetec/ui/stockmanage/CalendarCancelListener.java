/*
 * Handles the calendar dialog's cancel button by clearing unusedFlag, so a date picked before
 * cancelling is ignored when the dialog is next confirmed.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class CalendarCancelListener implements OnClickListener {
	final CalendarClickListener owner;
	
	CalendarCancelListener(CalendarClickListener calendarClickListener) {
		owner = calendarClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.unusedFlag = false;
	}
}
