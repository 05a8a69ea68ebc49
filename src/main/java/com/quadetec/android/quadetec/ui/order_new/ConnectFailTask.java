/*
 * Runs on the UI thread after a failed connect. It posts message 1 to the activity's loginHandler
 * to end the login progress, then shows the message it was given as a toast.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.os.Message;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

final class ConnectFailTask
  implements Runnable
{
  final ConnectCallback callback;
  private final String message;

  ConnectFailTask(ConnectCallback callback, String message)
  {
    this.callback = callback;
    this.message = message;
  }
  
  @Override
  public void run()
  {
    Message msg = new Message();
    msg.what = 1;
    this.callback.activity.loginHandler.sendMessage(msg);
    ToastHelper.showToast(Q98MulitpleLoginActivity.currentActivity5, this.message);
  }
}
