/*
 * Confirms the calendar dialog by writing a padded year/month/day string into the activity's
 * dateEdit field.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import java.util.Calendar;

class CalendarOkListener implements OnClickListener {
	final CalendarClickListener owner;
	
	CalendarOkListener(CalendarClickListener calendarClickListener) {
		owner = calendarClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// unusedFlag is false when no date change arrived since the flag was last cleared, so
		// today's date is shown. Otherwise the key built from the picked date is shown and the
		// flag is reset for the next dialog.
		if(owner.activity.unusedFlag == false)
		{
			Calendar calendar = Calendar.getInstance();
			owner.activity.year = calendar.get(Calendar.YEAR);
			owner.activity.month = calendar.get(Calendar.MONTH);
			owner.activity.month = owner.activity.month + 1;
			owner.activity.day = calendar.get(Calendar.DAY_OF_MONTH);
			owner.activity.unusedKey = owner.activity.year + "/" + owner.activity.month + "/" + owner.activity.day;
			
			owner.activity.unusedKey = owner.activity.padDate(owner.activity.unusedKey);
			owner.activity.dateEdit.setText(owner.activity.unusedKey);
		}else{
			owner.activity.dateEdit.setText(owner.activity.unusedKey);
			owner.activity.unusedFlag = false;
		}
	}


}
