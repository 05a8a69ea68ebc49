/*
 * Timer task that polls on each run until ServerAddress reports a non-empty host, counting failed
 * runs in the activity's checkCount. Once a host appears, it stops the timer, dismisses the
 * connecting dialog and resets the count. It then points the secure socket at that host and port
 * and refreshes the broker list on the UI thread. When checkCount has grown past
 * loginTimeoutSeconds, it stops the timer and shows dialog 800 instead.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.data.order.ServerAddress;

import java.util.TimerTask;

class CheckStatusTask
  extends TimerTask
{
  final Q98MulitpleLoginActivity activity;

  CheckStatusTask(Q98MulitpleLoginActivity paramQ98MulitpleLoginActivity)
  {
    this.activity = paramQ98MulitpleLoginActivity;
  }
  
  @Override
  public void run()
  {
    if (this.activity.checkCount <= this.activity.loginTimeoutSeconds)
    {
      // wait until a server host is known, then connect to it
      if (!ServerAddress.currentHost().equals(""))
      {
        this.activity.stopConnectTimer();
        this.activity.connectingDialog.dismiss();
        this.activity.checkCount = 0;
        SecureConnection.openSocket().setEndpoint(ServerAddress.currentHost(), ServerAddress.currentPort());
        this.activity.runOnUiThread(new RefreshListTask(this));
        return;
      }
      this.activity.checkCount += 1;
      return;
    }
    this.activity.stopConnectTimer();
    if ((this.activity.connectingDialog != null) && (this.activity.connectingDialog.isShowing())) {
      this.activity.connectingDialog.dismiss();
    }
    this.activity.runOnUiThread(new ShowDialog800Task(this));
  }
}
