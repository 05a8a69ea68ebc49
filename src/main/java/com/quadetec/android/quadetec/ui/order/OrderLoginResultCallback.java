/*
 * Handles a login result. It closes the progress dialog and toasts failures through
 * LoginErrorMessageRunnable, and on success it calls login() again once if the activity flagged a
 * login as pending.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.ResultCallback3;

class OrderLoginResultCallback
  implements ResultCallback3
{
  final OrderLoginActivity activity;
  
  OrderLoginResultCallback(OrderLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onResult(boolean isSuccess, String message)
  {
    if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())) {
      this.activity.progressDialog.dismiss();
    }
    if (!isSuccess)
    {
      this.activity.errorMessage = message;
      this.activity.runOnUiThread(new LoginErrorMessageRunnable(this));
      return;
    }
    if (this.activity.loginPending)
    {
      // The flag is cleared before the retry is queued, so one pending flag yields at most one
      // extra login.
      this.activity.loginPending = false;
      this.activity.runOnUiThread(new LoginRetryRunnable(this));
    }
  }
}
