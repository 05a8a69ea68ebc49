/*
 * Gesture listener that reports every single tap-up as handled by returning true, and keeps the
 * CalendarAdapter it was built with in owner.
 */
package com.quadetec.android.quadetec.ui.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SingleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    SingleTapGestureListener(CalendarAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        return true;
    }

    final CalendarAdapter owner;
}
