/*
 * Dialog button that finishes the login activity. It also finishes the screen in
 * TradeManagementActivity.resumedActivity when that static reference is set and not already
 * finishing.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

final class FinishLoginAndMainListener
  implements DialogInterface.OnClickListener
{
  final Q98MulitpleLoginActivity activity;

  FinishLoginAndMainListener(Q98MulitpleLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
    if ((TradeManagementActivity.resumedActivity != null) && (!TradeManagementActivity.resumedActivity.isFinishing())) {
      TradeManagementActivity.resumedActivity.finish();
    }
  }
}
