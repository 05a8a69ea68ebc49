/*
 * Runnable the ticker posts to the UI thread to redraw the clock, date and weekday through
 * updateTime.
 */
package com.quadetec.android.quadetec.ui.keyguard;

class KeyguardTimeUpdater
  implements Runnable
{
  final KeyguardView host;

  KeyguardTimeUpdater(KeyguardView view)
  {
    this.host = view;
  }

  @Override
  public void run()
  {
    this.host.updateTime();
  }
}
