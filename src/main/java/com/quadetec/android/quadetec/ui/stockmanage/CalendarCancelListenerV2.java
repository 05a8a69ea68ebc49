/*
 * Clears the V2 activity's changed flag on the calendar's cancel button, so a later OK without a
 * pick shows today.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

class CalendarCancelListenerV2 implements DialogInterface.OnClickListener {

	final CalendarPickerClickListenerV2 aActivity;

	CalendarCancelListenerV2(CalendarPickerClickListenerV2 aActivity) {
		this.aActivity = aActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.aActivity.aActivity.changed = false;
	}
}
