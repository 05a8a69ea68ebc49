/*
 * Drives one step of an animated scroll per message. It advances the Scroller, reports the negated
 * change in y to the listener, and re-sends itself until done.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {
  final WheelScroller wheel;

  WheelScrollHandler(WheelScroller wheelScroller) {
    this.wheel = wheelScroller;
  }

  @Override
  public void handleMessage(Message message) {
    this.wheel.scroller.computeScrollOffset();
    int currY = this.wheel.scroller.getCurrY();
    int offset = this.wheel.scrollOffset - currY;
    this.wheel.scrollOffset = currY;
    if (offset != 0) this.wheel.listener.onScrollBy(offset);
    if (Math.abs(currY - this.wheel.scroller.getFinalY()) < 1) {
      this.wheel.scroller.getFinalY();
      this.wheel.scroller.forceFinished(true);
    }
    // When finished, a message 0 (scroll or fling) leads to justification, and a message 1
    // (justify) ends the scroll.
    if (!this.wheel.scroller.isFinished()) this.wheel.handler.sendEmptyMessage(message.what);
    else if (message.what == 0) this.wheel.finishScroll();
    else this.wheel.notifyScrollEnd();
  }
}
