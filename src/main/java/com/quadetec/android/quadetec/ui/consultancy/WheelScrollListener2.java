/*
 * Callbacks WheelScroller uses to report scroll start, movement, end and justification.
 */
package com.quadetec.android.quadetec.ui.consultancy;

public interface WheelScrollListener2
{
  abstract void onScrollStart();

  abstract void onScrollBy(int by);

  abstract void onScrollEnd();

  abstract void onJustify();
}
