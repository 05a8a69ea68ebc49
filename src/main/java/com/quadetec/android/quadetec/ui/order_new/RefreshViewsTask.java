/*
 * UI-thread step that reloads all accounts and then the account list, in that order.
 */
package com.quadetec.android.quadetec.ui.order_new;

final class RefreshViewsTask
  implements Runnable
{
  final LoginResultCallback callback;

  RefreshViewsTask(LoginResultCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    this.callback.activity.loadAllAccounts();
    this.callback.activity.loadAccountList();
  }
}
