/*
 * Calls the activity's login() again on the UI thread when OrderLoginResultCallback finds a login
 * still pending.
 */
package com.quadetec.android.quadetec.ui.order;

class LoginRetryRunnable implements Runnable
{
  final OrderLoginResultCallback handler;
  
  LoginRetryRunnable(OrderLoginResultCallback handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void run()
  {
    this.handler.activity.login();
  }
}
