/*
 * Dialog button handler that clears the dataDirty flag on the activity held by its
 * CalendarDialogOpener2 parent.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

class DatePickerCancelListener implements DialogInterface.OnClickListener {
	
	final CalendarDialogOpener2 parent;
	
	DatePickerCancelListener(CalendarDialogOpener2 parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		// With the flag cleared, a later confirm falls back to today's date.
		this.parent.activity.dataDirty = false;
	}

}
