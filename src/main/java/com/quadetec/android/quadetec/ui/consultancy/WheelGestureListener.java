/*
 * Gesture callbacks for WheelScroller. Drags are handled in its own touch code, so onScroll only
 * consumes the event.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
  final WheelScroller wheel;

  WheelGestureListener(WheelScroller wheelScroller) {
    this.wheel = wheelScroller;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    return true;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    // The fling restarts at offset 0 with the vertical velocity negated and no y bounds, and
    // message 0 then drives it.
    this.wheel.scrollOffset = 0;
    this.wheel.scroller.fling(0, this.wheel.scrollOffset, 0, (int)-velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
    this.wheel.scheduleMessage(0);
    return true;
  }
}
