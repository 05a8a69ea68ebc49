/*
 * Handler that ends a login request tracked by the activity's loginTimer and loginDialog. Both
 * handled messages cancel the timer and disconnect the secure socket. Message 0 shows a fixed
 * message only when the dialog was still up. Message 1 dismisses the dialog without that check.
 * Any other what value is ignored.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.os.Handler;
import android.os.Message;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SecureConnection;

class SecondaryLoginHandler
  extends Handler
{
  final Q98MulitpleLoginActivity activity;

  SecondaryLoginHandler(Q98MulitpleLoginActivity activity)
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
      this.activity.loginTimer.cancel();
      if ((this.activity.loginDialog != null) && (this.activity.loginDialog.isShowing())) {
        this.activity.loginDialog.dismiss();
        Quadetec.showMessage("\u9023\u7dda\u903e\u6642");
      }
      SecureConnection.openSocket().disconnect();
      return;
    case 1: 
      this.activity.loginTimer.cancel();
      this.activity.loginDialog.dismiss();
      SecureConnection.openSocket().disconnect();
    }
  }
}
