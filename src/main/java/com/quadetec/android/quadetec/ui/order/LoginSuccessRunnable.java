/*
 * Toasts the acc_manage_succeed string after OrderLoginResultHandler reports success; that handler
 * queues the list refresh right after this runnable.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class LoginSuccessRunnable implements Runnable
{
  final OrderLoginResultHandler handler;
  
  LoginSuccessRunnable(OrderLoginResultHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void run()
  {
    ToastHelper.showToastById(this.handler.activity, ResourceIds2.acc_manage_succeed);
  }
}
