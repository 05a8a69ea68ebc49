/*
 * Turns scroll gestures into horizontal scrolling of a list's header and of the second child of
 * every row, kept in step through the list's shared scrollOffset; downs are always claimed and
 * flings ignored.
 */
package com.quadetec.android.quadetec.ui.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener
{
  final HorizontalListView listView;

  HorizontalGestureListener(HorizontalListView listView)
  {
    this.listView = listView;
  }

  public boolean onDown(MotionEvent e)
  {
    return true;
  }

  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    return false;
  }

  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    synchronized (this.listView)
    {
      // Example: header width 1000, screen 400, scrollX 550, distance 100: 650 + 400 > 1000, so m
      // = 1000 − 400 − 550 = 50.
      int i = (int)distanceX;
      int j = this.listView.headLayout.getScrollX();
      int k = this.listView.headLayout.getWidth();
      int m;
      if (i + j < 0)
        m = 0;
      else
        m = i;
      // Keep the visible area inside the header's width
      if (i + j + this.listView.getScreenWidth() > k)
        m = k - this.listView.getScreenWidth() - j;
      // The offset is accumulated, then pushed to each row's child at index 1 so rows follow the
      // header; rows already at that offset are left untouched.
      this.listView.scrollOffset = (m + this.listView.scrollOffset);
      int n = this.listView.getChildCount();
      for (int i1 = 0; i1 < n; i1++)
      {
        View view = ((ViewGroup)this.listView.getChildAt(i1)).getChildAt(1);
        if (view.getScrollX() != this.listView.scrollOffset)
          view.scrollTo(this.listView.scrollOffset, 0);
      }
      this.listView.headLayout.scrollBy(m, 0);
    }
    // requestLayout runs after the lock is released.
    this.listView.requestLayout();
    return true;
  }
}
