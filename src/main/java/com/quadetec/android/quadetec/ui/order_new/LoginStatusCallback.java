package com.quadetec.android.quadetec.ui.order_new;

import android.content.Intent;
import android.os.Message;

import com.quadetec.android.quadetec.data.order.LoginCallback;

/**
 * Receives login results and drives the broker handler, account saving and menu navigation.
 */
final class LoginStatusCallback
  implements LoginCallback
{
  final Q98MulitpleLoginActivity activity;

  LoginStatusCallback(Q98MulitpleLoginActivity paramQ98MulitpleLoginActivity)
  {
    this.activity = paramQ98MulitpleLoginActivity;
  }
  
  @Override
  public void onLoginResult(final int paramInt1, String paramString, int paramInt2)
  {
    // paramInt2 == 0 only stops the progress via message 1, with no navigation.
    if (paramInt2 == 0)
    {
      Message localMessage = new Message();
      localMessage.what = 1;
      this.activity.brokerHandler.sendMessage(localMessage);
      return;
    }
    // Stored so the error task can show and log it later.
    this.activity.loginErrorMessage = paramString;
    if (paramInt1 == 1)
    {
      Message localMessage = new Message();
      localMessage.what = 1;
      this.activity.brokerHandler.sendMessage(localMessage);
      // Outside batch login the selection is saved; during batch login the order menu opens with
      // request code 0.
      if (!this.activity.queryTimerTag)
      {
        this.activity.saveLoginSelection();
        return;
      }
      Intent localIntent = new Intent();
      localIntent.setClass(Q98MulitpleLoginActivity.currentActivity5, Q98OrderMenueActivity.class);
      this.activity.startActivityForResult(localIntent, 0);
      return;
    }
    // Other paramInt1 values besides 0 and 1 are ignored.
    if (paramInt1 == 0) {
      Q98MulitpleLoginActivity.currentActivity5.runOnUiThread(new ShowLoginErrorTask(this));
    }
  }
}
