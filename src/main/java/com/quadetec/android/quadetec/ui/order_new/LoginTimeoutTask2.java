/*
 * Timer task fired when the login timeout expires. It asks the activity behind its listener to
 * notify the login handler.
 */
package com.quadetec.android.quadetec.ui.order_new;

import java.util.TimerTask;

class LoginTimeoutTask2
  extends TimerTask
{
  final LoginButtonListener listener;

  LoginTimeoutTask2(LoginButtonListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    this.listener.activity.notifyLoginHandler();
  }
}
