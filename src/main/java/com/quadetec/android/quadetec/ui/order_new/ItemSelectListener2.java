package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;
import android.widget.AdapterView;

/**
 * Broker list click: stores the chosen index, shows its name on the button and closes dialog 500.
 */
final class ItemSelectListener2
  implements AdapterView.OnItemClickListener
{
  final Q98MulitpleLoginActivity activity;

  ItemSelectListener2(Q98MulitpleLoginActivity paramQ98MulitpleLoginActivity)
  {
    this.activity = paramQ98MulitpleLoginActivity;
  }
  
  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.activity.brokerIndex = paramInt;
    // brokerNames must cover every position the list offers, or this indexes out of range.
    this.activity.brokerListButton.setText(this.activity.brokerNames[this.activity.brokerIndex]);
    Q98MulitpleLoginActivity.currentActivity5.removeDialog(500);
  }
}
