package com.quadetec.android.quadetec.ui.canlendar;

import java.util.Comparator;

/**
 * Orders entries by direction text, using plain String comparison.
 */
public class DirectionComparator implements Comparator {

	final RegularCanlendarActivity activity;

	public DirectionComparator(RegularCanlendarActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Object object1, Object object2) {
		return compareByDirection((CalendarEntry) object1, (CalendarEntry) object2);
	}

	public int compareByDirection(CalendarEntry object1, CalendarEntry object2) {
		// A null direction throws NullPointerException.
		return object1.direction.compareTo(object2.direction);
	}

}
