/*
 * Holds one calendar row's three text views, so recycled rows skip repeated view lookups.
 */
package com.quadetec.android.quadetec.ui.canlendar;

import android.widget.TextView;

class CalendarViewHolder {
	final CalendarListAdapter adapter;
	TextView dateView;
	TextView stockNameView;
	TextView directionView;

	CalendarViewHolder(CalendarListAdapter parent) {
		super();
		adapter = parent;
	}
}
