/*
 * Cancel handler of the performance calendar dialog: clearing dataLoaded makes the next OK ignore
 * any earlier pick and use today's date.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

class PerformanceCalendarCancelListener implements DialogInterface.OnClickListener {

	PerformanceCalendarCancelListener(PerformanceCalendarOpener stockmanage_add_portfolio_to_performance_calendaropener) {
		opener = stockmanage_add_portfolio_to_performance_calendaropener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		opener.owner.dataLoaded = false;
	}

	final PerformanceCalendarOpener opener;
}
