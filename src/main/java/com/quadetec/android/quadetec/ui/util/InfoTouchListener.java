/*
 * Reports a touched FontFitTextView's text with the lock value through InfoMsg.notifyInfoUpdate,
 * skipping text containing a dash; returning false leaves the event unconsumed.
 */
package com.quadetec.android.quadetec.ui.util;

import android.view.MotionEvent;
import android.view.View;

class InfoTouchListener
  implements View.OnTouchListener
{
  final InfoMsg infoMsg;

  InfoTouchListener(InfoMsg infoMsg)
  {
    this.infoMsg = infoMsg;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    if (!((FontFitTextView)v).getText().toString().contains("-"))
      InfoMsg.notifyInfoUpdate(this.infoMsg.lockValue, ((FontFitTextView)v).getText().toString());
    return false;
  }
}
