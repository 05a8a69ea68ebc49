/*
 * Receives the setup result and decides how the login screen reloads. With type 0, it ends the
 * progress and restores setups from storage. It then either reloads broker names and accounts or,
 * if nothing was restored, shows dialog 600. Otherwise, if started is set, it reloads broker
 * names, shows dialog 400 and ends the progress. If started is not set, it reloads names,
 * refreshes the account views on the UI thread, ends the progress and runs any pending batch login
 * once.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.os.Message;

import com.quadetec.android.quadetec.data.order.SetupCallback2;
import com.quadetec.android.quadetec.data.order.SetupConfig;

final class LoginResultCallback
  implements SetupCallback2
{
  final Q98MulitpleLoginActivity activity;

  LoginResultCallback(Q98MulitpleLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onSetupResult(int count, String message, int type)
  {
    // type == 0 takes the path that reloads setups from storage.
    if (type == 0)
    {
      Message msg = new Message();
      msg.what = 1;
      this.activity.loginHandler.sendMessage(msg);
      SetupConfig.getInstance().restoreSetup();
      if (!SetupConfig.setupList.isEmpty())
      {
        this.activity.loadBrokerNames();
        this.activity.loadAllAccounts();
        this.activity.loadAccountList();
        return;
      }
      Q98MulitpleLoginActivity.currentActivity5.runOnUiThread(new ShowDialog600Task(this));
      return;
    }
    if (this.activity.started)
    {
      this.activity.loadBrokerNames();
      Q98MulitpleLoginActivity.currentActivity5.runOnUiThread(new ShowDialog400Task(this));
      Message msg = new Message();
      msg.what = 1;
      this.activity.loginHandler.sendMessage(msg);
      return;
    }
    this.activity.loadBrokerNames();
    Q98MulitpleLoginActivity.currentActivity5.runOnUiThread(new RefreshViewsTask(this));
    Message msg = new Message();
    msg.what = 1;
    this.activity.loginHandler.sendMessage(msg);
    if (Q98MulitpleLoginActivity.loginPending)
    {
      this.activity.startBatchLogin();
      // The flag is cleared after startBatchLogin, so a later result does not start a second
      // batch.
      Q98MulitpleLoginActivity.loginPending = false;
    }
  }
}
