/*
 * Handles a login-related result. It closes the progress dialog, and on failure it saves the
 * message and queues LoginFailureMessageRunnable; in both cases it then calls
 * updateLoginState(false).
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.ResultCallback3;

class OrderLoginFailureCallback
  implements ResultCallback3
{
  final OrderLoginActivity activity;
  
  OrderLoginFailureCallback(OrderLoginActivity activity)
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
      // The message is saved before queuing because the runnable reads errorMessage when it runs.
      this.activity.errorMessage = message;
      this.activity.runOnUiThread(new LoginFailureMessageRunnable(this));
      this.activity.updateLoginState(false);
      return;
    }
    this.activity.updateLoginState(false);
  }
}
