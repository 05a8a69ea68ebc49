/*
 * Exit confirmation button. When the app is licensed, it clears SetupConfig's static setupList,
 * finishes the static currentActivity5 instance if that is not already finishing, and then
 * finishes the activity this listener holds. When unlicensed, it only finishes the held activity.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SetupConfig;

final class ExitConfirmListener
  implements DialogInterface.OnClickListener
{
  final Q98MulitpleLoginActivity activity;

  ExitConfirmListener(Q98MulitpleLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (Quadetec.isLicensed())
    {
      if (!Q98MulitpleLoginActivity.currentActivity5.isFinishing())
      {
        SetupConfig.setupList.clear();
        if (!Q98MulitpleLoginActivity.currentActivity5.isFinishing()) {
          Q98MulitpleLoginActivity.currentActivity5.finish();
        }
        Q98MulitpleLoginActivity.currentActivity5.finish();
      }
      this.activity.finish();
      return;
    }
    this.activity.finish();
  }
}
