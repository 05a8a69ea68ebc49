/*
 * UI-thread step for a failed login. It ends the broker progress with message 1, reloads the
 * account list, rebuilds and shows dialog 300, and logs the saved loginErrorMessage.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.os.Message;
import android.util.Log;

final class ShowLoginErrorTask
  implements Runnable
{
  final LoginStatusCallback callback;

  ShowLoginErrorTask(LoginStatusCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    Message msg = new Message();
    msg.what = 1;
    this.callback.activity.brokerHandler.sendMessage(msg);
    this.callback.activity.loadAccountList();
    this.callback.activity.removeDialog(300);
    this.callback.activity.showDialog(300);
    Log.d("test", this.callback.activity.loginErrorMessage);
  }
}
