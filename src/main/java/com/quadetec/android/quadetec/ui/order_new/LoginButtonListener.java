/*
 * Login dialog button. It first checks the upper-cased account id and the trimmed password with
 * validateIdAndPassword. Only if they pass does it show a loading dialog, call doLogin with 1 and
 * arm a timeout on a new Timer.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.ui.util.LoadingDialog;

import java.util.Timer;

final class LoginButtonListener
  implements DialogInterface.OnClickListener
{
  final Q98MulitpleLoginActivity activity;

  LoginButtonListener(Q98MulitpleLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (this.activity.validateIdAndPassword(this.activity.accountIdInput.getText().toString().toUpperCase(), this.activity.passwordInput.getText().toString().trim()))
    {
      this.activity.queryDialog = LoadingDialog.showWithMessage(Q98MulitpleLoginActivity.currentActivity5, null, "歸戶中...");
      this.activity.doLogin(1);
      this.activity.queryTimer = new Timer();
      // The delay is in milliseconds, so a retryTimeoutSeconds of 30 fires after 30000 ms.
      // LoginHandler cancels this queryTimer when the request ends.
      this.activity.queryTimer.schedule(new LoginTimeoutTask2(this), this.activity.retryTimeoutSeconds * 1000);
    }
  }
}
