/*
 * Commits the date picked in the date dialog to the activity. If dataDirty is false, year, month
 * and day come from today's calendar and are joined as year/month/day, padded and shown. Otherwise
 * the dateText already on the activity is shown and the flag is cleared. Either way dateValue is
 * then packed from year, month and day, and cashTotal is recomputed for the current typeChoice.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.format.DataUtils;

import java.util.Calendar;

class DatePickerConfirmListener implements DialogInterface.OnClickListener {
	
	final CalendarDialogOpener2 parent;
	
	DatePickerConfirmListener(CalendarDialogOpener2 parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (!this.parent.activity.dataDirty) {
			Calendar calInstance = Calendar.getInstance();
			this.parent.activity.year = calInstance.get(Calendar.YEAR);
			this.parent.activity.month = calInstance.get(Calendar.MONTH);
			// Calendar.MONTH is zero-based, so March arrives as 2 and is stored as 3.
			this.parent.activity.month += 1;
			this.parent.activity.day = calInstance.get(Calendar.DAY_OF_MONTH);
			this.parent.activity.dateText = new StringBuilder().append(this.parent.activity.year).append(
					"/").append(this.parent.activity.month).append("/").append(
					this.parent.activity.day).toString();
			// The "year/month/day" text is passed through padDate before it is shown, e.g.
			// 2024/3/5 as built here.
			this.parent.activity.dateText = this.parent.activity.padDate(
					this.parent.activity.dateText);
			this.parent.activity.dateEdit.setText(this.parent.activity.dateText);
		} else {
			this.parent.activity.dateEdit.setText(this.parent.activity.dateText);
			this.parent.activity.dataDirty = false;
		}
		
		this.parent.activity.dateValue = DataUtils.packDate(this.parent.activity.year, this.parent.activity.month, this.parent.activity.day);
		this.parent.activity.cashTotal = this.parent.activity.getCashTotal(this.parent.activity.typeChoice);
	}

}
