/*
 * Timer task whose every run only calls notifyBrokerHandler on the activity, leaving all the work
 * to that method.
 */
package com.quadetec.android.quadetec.ui.order_new;

import java.util.TimerTask;

class PollTask
  extends TimerTask
{
  final Q98MulitpleLoginActivity activity;

  PollTask(Q98MulitpleLoginActivity paramQ98MulitpleLoginActivity)
  {
    this.activity = paramQ98MulitpleLoginActivity;
  }
  
  @Override
  public void run()
  {
    this.activity.notifyBrokerHandler();
  }
}
