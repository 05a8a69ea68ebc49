/*
 * Timer task that clears the info view's tapped flag, then posts Best5RefreshRunnable to the UI
 * thread and cancels its timer.
 */
package com.quadetec.android.quadetec.ui.util;

import java.util.Timer;
import java.util.TimerTask;

class DelayedHideTask extends TimerTask
{
  final InfoMsg infoMsg;
  private final Timer timer;

  DelayedHideTask(InfoMsg infoMsg, Timer timer)
  {
    this.infoMsg = infoMsg;
    this.timer = timer;
  }

  public void run()
  {
    this.infoMsg.tapped = false;
    if (this.infoMsg.hostActivity != null)
    {
      this.infoMsg.hostActivity.runOnUiThread(new Best5RefreshRunnable(this));
      // The timer is cancelled only when hostActivity is set.
      this.timer.cancel();
    }
  }
}
