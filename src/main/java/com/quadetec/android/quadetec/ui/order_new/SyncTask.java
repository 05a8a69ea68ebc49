/*
 * Timer task that restores setups from storage. If any were restored, it ends the login progress
 * and reloads broker names, all accounts and the account list, in that order. Otherwise it asks
 * the activity to notify the login handler.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.os.Message;

import com.quadetec.android.quadetec.data.order.SetupConfig;

import java.util.TimerTask;

class SyncTask
  extends TimerTask
{
  final Q98MulitpleLoginActivity activity;

  SyncTask(Q98MulitpleLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    SetupConfig.getInstance().restoreSetup();
    if (!SetupConfig.setupList.isEmpty())
    {
      Message msg = new Message();
      msg.what = 1;
      this.activity.loginHandler.sendMessage(msg);
      this.activity.loadBrokerNames();
      this.activity.loadAllAccounts();
      this.activity.loadAccountList();
      return;
    }
    this.activity.notifyLoginHandler();
  }
}
