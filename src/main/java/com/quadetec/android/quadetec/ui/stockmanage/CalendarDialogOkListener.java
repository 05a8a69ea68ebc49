/*
 * Handles the dialog's OK button by writing a date into the activity's dateEdit. When a pick was
 * recorded, it shows the stored dateText and clears cashModeFlag so the next dialog starts unset.
 * Otherwise it builds, pads and shows today's date.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import java.util.Calendar;

class CalendarDialogOkListener implements DialogInterface.OnClickListener {

	final CalendarDialogClickListener2 parent;

	CalendarDialogOkListener(CalendarDialogClickListener2 parent) {
		this.parent = parent;
	}

	@Override
    public void onClick(DialogInterface dialog, int which)
    {
        // no date was picked: use today
        if (!parent.activity.cashModeFlag) 
        {
		Calendar ad = Calendar.getInstance();
		parent.activity.year = ad.get( Calendar.YEAR );
		// Calendar.MONTH is zero-based, so March reads 2 and becomes 3 after the next line.
		parent.activity.month = ad.get( Calendar.MONTH );
		parent.activity.month += 1;
        parent.activity.day = ad.get( Calendar.DAY_OF_MONTH );
        parent.activity.dateText = parent.activity.year +"/"+ parent.activity.month +"/"+ parent.activity.day;
        parent.activity.dateText = parent.activity.padDate(parent.activity.dateText);
        parent.activity.dateEdit.setText(parent.activity.dateText);
        } else {
        	parent.activity.dateEdit.setText(parent.activity.dateText);
        	parent.activity.cashModeFlag = false ;
        }
    }
    
}
