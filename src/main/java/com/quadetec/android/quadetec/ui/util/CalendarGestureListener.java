package com.quadetec.android.quadetec.ui.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Recognises the single tap that picks a day in a calendar row.
 */
class CalendarGestureListener extends GestureDetector.SimpleOnGestureListener {
	final CalendarAdapter adapter;

	CalendarGestureListener(CalendarAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}
}
