/*
 * Applies WheelScroller callbacks to a WheelView's scrolling, idle and offset fields and forwards
 * start and end notifications.
 */
package com.quadetec.android.quadetec.ui.consultancy;

class WheelViewScrollListener implements WheelScrollListener2 {
  final WheelView wheel;

  WheelViewScrollListener(WheelView wheelView) {
    this.wheel = wheelView;
  }

  @Override
  public void onScrollStart() {
    this.wheel.scrolling = true;
    this.wheel.idle = false;
    this.wheel.notifyScrollStart();
  }

  @Override
  public void onScrollBy(int delta) {
    this.wheel.scrollBy(delta);
    this.wheel.idle = false;
    int itemHeight = this.wheel.getHeight();

    // The offset is clamped to plus or minus the wheel's height and the animation is cancelled.
    // With height 100, an offset of 130 becomes 100.
    if (this.wheel.offset > itemHeight) {
      this.wheel.offset = itemHeight;
      this.wheel.scroller.cancelScroll();
    } else if (this.wheel.offset < -itemHeight) {
      this.wheel.offset = -itemHeight;
      this.wheel.scroller.cancelScroll();
    }
  }

  @Override
  public void onScrollEnd() {
    if (this.wheel.scrolling) {
      this.wheel.notifyScrollEnd();
      this.wheel.scrolling = false;
    }
    this.wheel.offset = 0;
    this.wheel.idle = true;
    this.wheel.invalidate();
  }

  @Override
  public void onJustify() {
    // Offsets of 1 pixel or less are not animated, and larger ones start a 400 ms scroll of that
    // distance.
    if (Math.abs(this.wheel.offset) > 1)
      this.wheel.scroller.startScroll(this.wheel.offset, 0);
  }
}
