/*
 * UI-thread step that removes dialog 400 so it is built fresh, shows it, and then resizes
 * addAccountDialog.
 */
package com.quadetec.android.quadetec.ui.order_new;

final class ShowDialog400Task
  implements Runnable
{
  final LoginResultCallback callback;

  ShowDialog400Task(LoginResultCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    this.callback.activity.removeDialog(400);
    this.callback.activity.showDialog(400);
    this.callback.activity.resizeDialog(this.callback.activity.addAccountDialog);
  }
}
