package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

/**
 * Button click that opens dialog 123 on the host activity rather than the hosting view.
 */
final class ShowDialog123Listener
  implements View.OnClickListener
{
  final FinancialManagementActivity activity;

  ShowDialog123Listener(FinancialManagementActivity paramFinancialManagementActivity)
  {
    this.activity = paramFinancialManagementActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.activity.showDialog(123);
  }
}
