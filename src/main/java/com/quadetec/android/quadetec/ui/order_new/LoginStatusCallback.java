/*
 * Handles a login result: it ends the broker progress through brokerHandler and then branches on
 * status. Status 1 saves the login selection when queryTimerTag is false, and otherwise opens the
 * order menu with request code 0. Status 0 shows the login error on the UI thread. The server
 * message is saved in loginErrorMessage before branching, so the error task can log it.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Intent;
import android.os.Message;

import com.quadetec.android.quadetec.data.order.LoginCallback;

final class LoginStatusCallback
  implements LoginCallback
{
  final Q98MulitpleLoginActivity activity;

  LoginStatusCallback(Q98MulitpleLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onLoginResult(final int status, String message, int type)
  {
    // type == 0 only stops the progress via message 1, with no navigation.
    if (type == 0)
    {
      Message msg = new Message();
      msg.what = 1;
      this.activity.brokerHandler.sendMessage(msg);
      return;
    }
    this.activity.loginErrorMessage = message;
    if (status == 1)
    {
      Message msg = new Message();
      msg.what = 1;
      this.activity.brokerHandler.sendMessage(msg);
      if (!this.activity.queryTimerTag)
      {
        this.activity.saveLoginSelection();
        return;
      }
      Intent intent = new Intent();
      intent.setClass(Q98MulitpleLoginActivity.currentActivity5, Q98OrderMenueActivity.class);
      this.activity.startActivityForResult(intent, 0);
      return;
    }
    // Other status values besides 0 and 1 are ignored.
    if (status == 0) {
      // The error task posts message 1 itself, which is why this path does not send it here.
      Q98MulitpleLoginActivity.currentActivity5.runOnUiThread(new ShowLoginErrorTask(this));
    }
  }
}
