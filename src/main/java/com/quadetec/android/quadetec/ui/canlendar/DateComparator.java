/*
 * Orders calendar entries by plain string comparison of their dates, which matches day order only
 * because normalizeDate zero-pads month and day to two digits.
 */
package com.quadetec.android.quadetec.ui.canlendar;

import java.util.Comparator;

public class DateComparator implements Comparator {

	final RegularCanlendarActivity activity;

	public DateComparator(RegularCanlendarActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Object o1, Object o2) {
		return compareByDate((CalendarEntry) o1, (CalendarEntry) o2);
	}

	public int compareByDate(CalendarEntry entry1, CalendarEntry entry2) {
		return entry1.date.compareTo(entry2.date);
	}

}
