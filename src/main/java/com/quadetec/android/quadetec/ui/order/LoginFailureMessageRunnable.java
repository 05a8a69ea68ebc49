/*
 * Toasts the activity's stored error text after OrderLoginFailureCallback reports a failure; the
 * text is read when the runnable runs, so null or empty text shows nothing.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class LoginFailureMessageRunnable implements Runnable
{
  final OrderLoginFailureCallback handler;
  
  LoginFailureMessageRunnable(OrderLoginFailureCallback handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void run()
  {
    if ((this.handler.activity.errorMessage != null) && (this.handler.activity.errorMessage.length() > 0)) {
      ToastHelper.showToast(this.handler.activity, this.handler.activity.errorMessage);
    }
  }
}
