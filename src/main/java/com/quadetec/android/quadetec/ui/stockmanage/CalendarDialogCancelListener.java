/*
 * On the dialog's cancel button, clears cashModeFlag so the next OK without a new pick falls back
 * to today.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

class CalendarDialogCancelListener implements DialogInterface.OnClickListener {
	
	
	final CalendarDialogClickListener2 parent;
	CalendarDialogCancelListener(CalendarDialogClickListener2 parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.cashModeFlag = false ; 
	}

}
