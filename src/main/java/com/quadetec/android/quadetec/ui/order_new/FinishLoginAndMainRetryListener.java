/*
 * Dialog button that finishes the login activity, then finishes
 * TradeManagementActivity.resumedActivity as well when that static reference is set and not yet
 * finishing.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

final class FinishLoginAndMainRetryListener
  implements DialogInterface.OnClickListener
{
  final Q98MulitpleLoginActivity activity;

  FinishLoginAndMainRetryListener(Q98MulitpleLoginActivity activity)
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
