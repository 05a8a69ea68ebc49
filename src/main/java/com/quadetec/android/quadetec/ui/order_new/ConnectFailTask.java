package com.quadetec.android.quadetec.ui.order_new;

import android.os.Message;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

/**
 * Stops the progress and shows the failure message as a toast.
 */
final class ConnectFailTask
  implements Runnable
{
  final ConnectCallback callback;
  /**
   * Captured at construction so the text survives until the UI thread runs.
   */
  private final String message;

  ConnectFailTask(ConnectCallback paramConnectCallback, String paramString)
  {
    this.callback = paramConnectCallback;
    this.message = paramString;
  }
  
  @Override
  public void run()
  {
    Message localMessage = new Message();
    localMessage.what = 1;
    this.callback.activity.loginHandler.sendMessage(localMessage);
    ToastHelper.showToast(Q98MulitpleLoginActivity.currentActivity5, this.message);
  }
}
