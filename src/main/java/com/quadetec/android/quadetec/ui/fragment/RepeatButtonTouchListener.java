/*
 * Ends a button's repeating scroll when it is released: ib_deduse cancels the forward task and
 * ib_reduce the backward task on the owner's handler.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.resources.ViewIds;

class RepeatButtonTouchListener
  implements View.OnTouchListener
{
  final TabFragment owner;

  RepeatButtonTouchListener(TabFragment t)
  {
    owner = t;
  }
  
  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    int vid = v.getId();
    // Stop the repeating step once the button is released
    if (event.getAction() == MotionEvent.ACTION_UP)
    {
      if (vid == ViewIds.ib_deduse) {
        owner.handler.removeCallbacks(owner.scrollForwardTask);
      } else if (vid == ViewIds.ib_reduce) {
        owner.handler.removeCallbacks(owner.scrollBackwardTask);
      }
    }
    // Returning false leaves the event unconsumed, so the view's click handling still runs.
    return false;
  }
}
