/*
 * Cancel handler of the calendar dialog: clearing selectionFlag makes the next OK ignore any
 * earlier pick and fall back to today's date.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

class CalendarCancelListener2 implements DialogInterface.OnClickListener {

	CalendarCancelListener2(CalendarDialogOpener stockmanage_addportfoliov2_calendardialogopener) {
		opener = stockmanage_addportfoliov2_calendardialogopener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		opener.owner.selectionFlag = false;
	}

	final CalendarDialogOpener opener;
}
