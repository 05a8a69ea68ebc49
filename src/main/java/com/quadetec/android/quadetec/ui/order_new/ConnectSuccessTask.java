package com.quadetec.android.quadetec.ui.order_new;

import android.os.Message;

/**
 * On a connected result adds the account and, only if that succeeds, stops progress and opens the
 * editor.
 */
final class ConnectSuccessTask
  implements Runnable
{
  final ConnectCallback callback;

  ConnectSuccessTask(ConnectCallback paramConnectCallback)
  {
    this.callback = paramConnectCallback;
  }
  
  @Override
  public void run()
  {
    if (this.callback.activity.addAccount())
    {
      Message localMessage = new Message();
      localMessage.what = 1;
      this.callback.activity.loginHandler.sendMessage(localMessage);
      this.callback.activity.openAccountEdit();
    }
  }
}
