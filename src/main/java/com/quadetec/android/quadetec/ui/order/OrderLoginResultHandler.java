/*
 * Turns a ResultListener result into UI work: a success toast or a failure dialog, always followed
 * by the activity's refreshRunnable.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.ResultListener;

class OrderLoginResultHandler
  implements ResultListener
{
  final OrderLoginActivity activity;
  
  OrderLoginResultHandler(OrderLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onResult(boolean isSuccess, String message)
  {
    if (isSuccess) {
      this.activity.runOnUiThread(new LoginSuccessRunnable(this)); } else {
      this.activity.errorMessage = message;
      this.activity.runOnUiThread(new LoginFailureRunnable(this));
    }
    // This is queued after the message runnable, so the toast or dialog is raised before the list
    // refresh.
    this.activity.runOnUiThread(this.activity.refreshRunnable);
  }
}
