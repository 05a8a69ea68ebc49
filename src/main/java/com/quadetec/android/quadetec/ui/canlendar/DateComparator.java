package com.quadetec.android.quadetec.ui.canlendar;

import java.util.Comparator;

/**
 * Orders entries by date string. This is correct only for zero-padded yyyy/MM/dd dates; otherwise
 * 2024/10/01 sorts before 2024/9/01.
 */
public class DateComparator implements Comparator {

	final RegularCanlendarActivity activity;

	public DateComparator(RegularCanlendarActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Object object1, Object object2) {
		return compareByDate((CalendarEntry) object1, (CalendarEntry) object2);
	}

	public int compareByDate(CalendarEntry object1, CalendarEntry object2) {
		// A null date throws NullPointerException.
		return object1.date.compareTo(object2.date);
	}

}
