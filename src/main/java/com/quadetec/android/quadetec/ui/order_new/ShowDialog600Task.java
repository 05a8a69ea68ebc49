/*
 * UI-thread step that rebuilds and shows dialog 600. It does nothing while the static
 * currentActivity5 is finishing, so no dialog appears on a closing screen.
 */
package com.quadetec.android.quadetec.ui.order_new;

final class ShowDialog600Task
  implements Runnable
{
  final LoginResultCallback callback;

  ShowDialog600Task(LoginResultCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    if (!Q98MulitpleLoginActivity.currentActivity5.isFinishing())
    {
      this.callback.activity.removeDialog(600);
      this.callback.activity.showDialog(600);
    }
  }
}
