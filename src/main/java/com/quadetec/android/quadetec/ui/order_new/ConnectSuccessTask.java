/*
 * Runs on the UI thread after a successful connect. Only when the activity's addAccount returns
 * true does it end the login progress with message 1 and open account editing.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.os.Message;

final class ConnectSuccessTask
  implements Runnable
{
  final ConnectCallback callback;

  ConnectSuccessTask(ConnectCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    if (this.callback.activity.addAccount())
    {
      Message msg = new Message();
      msg.what = 1;
      this.callback.activity.loginHandler.sendMessage(msg);
      this.callback.activity.openAccountEdit();
    }
  }
}
