/*
 * Writes the calendar dialog's result into dateEdit. When dataLoaded is set it shows dateText as
 * PerformanceDateSetListener stored it; otherwise it builds today's date and passes it through
 * padDate. dataLoaded ends false either way, so each opening of the dialog needs a new pick.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import java.util.Calendar;

class PerformanceCalendarOkListener implements DialogInterface.OnClickListener {

	PerformanceCalendarOkListener(PerformanceCalendarOpener stockmanage_add_portfolio_to_performance_calendaropener) {
		opener = stockmanage_add_portfolio_to_performance_calendaropener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		// The month starts at 0,
		// hence the increment.
		if (!opener.owner.dataLoaded) {
			Calendar calendar = Calendar.getInstance();
			opener.owner.year = calendar.get(Calendar.YEAR);
			opener.owner.month = calendar.get(Calendar.MONTH);
			opener.owner.month++;
			opener.owner.day = calendar.get(Calendar.DAY_OF_MONTH);
			opener.owner.dateText = new StringBuilder(String.valueOf(opener.owner.year)).append("/").append(opener.owner.month).append("/").append(opener.owner.day).toString();
			opener.owner.dateText = opener.owner.padDate(opener.owner.dateText);
			opener.owner.dateEdit.setText(opener.owner.dateText);
		} else {
			// dateText was already padded by the date listener, so it is shown as it is.
			opener.owner.dateEdit.setText(opener.owner.dateText);
			opener.owner.dataLoaded = false;
		}
	}

	final PerformanceCalendarOpener opener;
}
