/*
 * Toasts the activity's stored login error text on the UI thread after OrderLoginResultCallback
 * reports a failure.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class LoginErrorMessageRunnable implements Runnable
{
  final OrderLoginResultCallback handler;
  
  LoginErrorMessageRunnable(OrderLoginResultCallback handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void run()
  {
    // The text is read when the runnable runs, and null or empty text shows nothing.
    if ((this.handler.activity.errorMessage != null) && (this.handler.activity.errorMessage.length() > 0)) {
      ToastHelper.showToast(this.handler.activity, this.handler.activity.errorMessage);
    }
  }
}
