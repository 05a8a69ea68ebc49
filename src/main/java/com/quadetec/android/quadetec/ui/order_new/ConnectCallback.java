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

  ConnectCallback(Q98MulitpleLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onResult(int status, String message, int type)
  {
    // type == 0 only stops the login progress.
    if (type == 0)
    {
      Message msg = new Message();
      msg.what = 1;
      this.activity.loginHandler.sendMessage(msg);
      return;
    }
    if (status == 1)
    {
      Q98MulitpleLoginActivity.currentActivity5.runOnUiThread(new ConnectSuccessTask(this));
      return;
    }
    // Any status other than 1 counts as failure and shows the server message.
    Q98MulitpleLoginActivity.currentActivity5.runOnUiThread(new ConnectFailTask(this, message));
  }
}
