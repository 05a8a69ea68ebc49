/*
 * Loop for a background thread that posts the view's timeRunnable to the UI thread about once a
 * second. stopped is checked after each sleep, so the loop runs at least once and may post one
 * more tick after stopUpdates.
 */
package com.quadetec.android.quadetec.ui.keyguard;

class KeyguardTimeTicker
  implements Runnable
{
  final KeyguardView host;

  KeyguardTimeTicker(KeyguardView view)
  {
    this.host = view;
  }

  @Override
  public void run()
  {
    // refresh the clock once a second until stopped
    do
      try
      {
        Thread.sleep(1000L);
        this.host.activity.runOnUiThread(this.host.timeRunnable);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    while (!this.host.stopped);
  }
}
