package com.quadetec.android.quadetec.ui.util;

import android.view.MotionEvent;
import android.view.View;

class InfoTouchListener
  implements View.OnTouchListener
{
  final InfoMsg infoMsg;

  InfoTouchListener(InfoMsg paramInfoMsg)
  {
    this.infoMsg = paramInfoMsg;
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Text containing "-" is ignored. Returning false leaves the event for the view's own
    // handling.
    if (!((FontFitTextView)paramView).getText().toString().contains("-"))
      InfoMsg.notifyInfoUpdate(this.infoMsg.lockValue, ((FontFitTextView)paramView).getText().toString());
    return false;
  }
}
