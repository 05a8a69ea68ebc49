/*
 * Handler that ends a login request tracked by the activity's queryTimer and queryDialog. Both
 * handled messages cancel the timer and disconnect the secure socket. Message 0 shows a fixed
 * message only when the dialog was still showing. Message 1 dismisses the dialog without that
 * check. Any other what value is ignored.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.os.Handler;
import android.os.Message;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SecureConnection;

class LoginHandler
  extends Handler
{
  final Q98MulitpleLoginActivity activity;

  LoginHandler(Q98MulitpleLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default: 
      return;
    case 0: 
      // 0: the request timed out, 1: the request finished
      this.activity.queryTimer.cancel();
      if ((this.activity.queryDialog != null) && (this.activity.queryDialog.isShowing())) {
        this.activity.queryDialog.dismiss();
        Quadetec.showMessage("\u9023\u7dda\u903e\u6642");
      }
      SecureConnection.openSocket().disconnect();
      return;
    case 1: 
      this.activity.queryTimer.cancel();
      this.activity.queryDialog.dismiss();
      SecureConnection.openSocket().disconnect();
    }
  }
}
