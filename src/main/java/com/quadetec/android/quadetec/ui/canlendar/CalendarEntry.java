/*
 * Plain record for one calendar row: date, stock name, symbol and direction.
 */
package com.quadetec.android.quadetec.ui.canlendar;

class CalendarEntry {

	String date;
	String stockName;
	String symbol;
	String direction;

	final RegularCanlendarActivity activity;

	CalendarEntry(RegularCanlendarActivity activity) {
		this.activity = activity;
	}

}
