package com.quadetec.android.quadetec.ui.order_new;

import android.os.Message;

import com.quadetec.android.quadetec.data.order.NoticeListener;

/**
 * Connection result listener; success or failure UI work is posted to the UI thread.
 */
final class ConnectCallback
  implements NoticeListener
{
  final Q98MulitpleLoginActivity activity;

  ConnectCallback(Q98MulitpleLoginActivity paramQ98MulitpleLoginActivity)
  {
    this.activity = paramQ98MulitpleLoginActivity;
  }
  
  @Override
  public void onResult(int paramInt1, String paramString, int paramInt2)
  {
    // paramInt2 == 0 only stops the login progress.
    if (paramInt2 == 0)
    {
      Message localMessage = new Message();
      localMessage.what = 1;
      this.activity.loginHandler.sendMessage(localMessage);
      return;
    }
    if (paramInt1 == 1)
    {
      Q98MulitpleLoginActivity.currentActivity5.runOnUiThread(new ConnectSuccessTask(this));
      return;
    }
    // Any paramInt1 other than 1 counts as failure and shows the server message.
    Q98MulitpleLoginActivity.currentActivity5.runOnUiThread(new ConnectFailTask(this, paramString));
  }
}
