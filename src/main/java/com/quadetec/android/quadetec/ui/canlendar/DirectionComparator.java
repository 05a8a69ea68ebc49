/*
 * Orders calendar entries by direction text using case-sensitive String.compareTo; it sorts the
 * filtered list alone and is the first of two sorts for the full list.
 */
package com.quadetec.android.quadetec.ui.canlendar;

import java.util.Comparator;

public class DirectionComparator implements Comparator {

	final RegularCanlendarActivity activity;

	public DirectionComparator(RegularCanlendarActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Object o1, Object o2) {
		return compareByDirection((CalendarEntry) o1, (CalendarEntry) o2);
	}

	public int compareByDirection(CalendarEntry entry1, CalendarEntry entry2) {
		return entry1.direction.compareTo(entry2.direction);
	}

}
