/*
 * Turns touch input and animated scrolls into pixel deltas for a WheelScrollListener2. Drags
 * report movement directly, while flings and programmatic scrolls run through a Scroller stepped
 * by WheelScrollHandler. When motion stops, the listener is asked to justify before the end is
 * reported. Handler message 0 means scroll and 1 means justify, and scheduleMessage clears both so
 * only one is queued.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class WheelScroller {
  private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);
  Handler handler;
  WheelScrollListener2 listener;
  private final int justifyMessage = 1;
  private Context context;
  private GestureDetector detector;
  private float lastTouchY;
  Scroller scroller;
  int scrollOffset;
  private boolean scrolling;
  private final int scrollMessage = 0;

  public WheelScroller(Context context, WheelScrollListener2 listener) {
    this.handler = new WheelScrollHandler(this);
    this.detector = new GestureDetector(context, this.gestureListener);
    this.detector.setIsLongpressEnabled(false);
    this.scroller = new Scroller(context);
    this.listener = listener;
    this.context = context;
  }

  /**
   * Any running scroll is stopped because the old Scroller is replaced.
   */
  public void setInterpolator(Interpolator interpolator) {
    this.scroller.forceFinished(true);
    this.scroller = new Scroller(this.context, interpolator);
  }

  public void startScroll(int distance, int time) {
    this.scroller.forceFinished(true);
    this.scrollOffset = 0;
    // A time of 0 falls back to 400 ms.
    this.scroller.startScroll(0, 0, 0, distance, time != 0 ? time : 400);
    scheduleMessage(0);
    notifyScrollStart();
  }

  public void cancelScroll() {
    this.scroller.forceFinished(true);
  }

  public boolean handleTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      // A touch down stops any running animation and drops queued steps so the finger takes over.
      case MotionEvent.ACTION_DOWN:
        this.lastTouchY = event.getY();
        this.scroller.forceFinished(true);
        clearMessages();
        break;
      case MotionEvent.ACTION_MOVE:
        int distance = (int) (event.getY() - this.lastTouchY);
        if (distance != 0) {
          notifyScrollStart();
          this.listener.onScrollBy(distance);
          this.lastTouchY = event.getY();
        }
        break;
    }

    // onFling consumes its event, so a release that ends in a fling skips this and is justified
    // later by the handler.
    if (!this.detector.onTouchEvent(event))
      if (event.getAction() == MotionEvent.ACTION_UP)
        finishScroll();
    return true;
  }

  void scheduleMessage(int message) {
    clearMessages();
    this.handler.sendEmptyMessage(message);
  }

  private void clearMessages() {
    this.handler.removeMessages(0);
    this.handler.removeMessages(1);
  }

  final void finishScroll() {
    this.listener.onJustify();
    scheduleMessage(1);
  }

  /**
   * The scrolling flag makes onScrollStart fire once per gesture, and notifyScrollEnd fire only
   * after a start.
   */
  private void notifyScrollStart() {
    if (!this.scrolling) {
      this.scrolling = true;
      this.listener.onScrollStart();
    }
  }

  void notifyScrollEnd() {
    if (this.scrolling) {
      this.listener.onScrollEnd();
      this.scrolling = false;
    }
  }
}
