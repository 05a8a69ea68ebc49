/*
 * Click listener that shows dialog 123 through the activity field of the
 * FinancialManagementActivity it holds.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

final class ShowDialog123Listener
  implements View.OnClickListener
{
  final FinancialManagementActivity activity;

  ShowDialog123Listener(FinancialManagementActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    this.activity.activity.showDialog(123);
  }
}
