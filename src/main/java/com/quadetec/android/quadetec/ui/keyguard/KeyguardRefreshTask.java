/*
 * Runnable run on the UI thread that redraws the lock screen quote row through refreshQuote.
 */
package com.quadetec.android.quadetec.ui.keyguard;

class KeyguardRefreshTask
  implements Runnable
{
  final KeyguardView host;

  KeyguardRefreshTask(KeyguardView view)
  {
    this.host = view;
  }

  @Override
  public void run()
  {
    this.host.refreshQuote();
  }
}
