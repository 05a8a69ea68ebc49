/*
 * Shows an alert dialog on the UI thread after OrderLoginResultHandler reports a failed result.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;

class LoginFailureRunnable implements Runnable
{
  final OrderLoginResultHandler handler;
  
  LoginFailureRunnable(OrderLoginResultHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void run()
  {
    // The message is the acc_manage_failed string with the activity's errorMessage appended
    // directly; that field is set just before this runnable is queued, and the empty title and
    // null icon leave only the message and the OK button.
    new AlertDialog.Builder(this.handler.activity).setIcon(null).setTitle("").setMessage(Quadetec.getAppContext().getString(ResourceIds2.acc_manage_failed) + this.handler.activity.errorMessage).setPositiveButton(ResourceIds2.ok_btn, new LoginFailureDialogListener(this)).show();
  }
}
