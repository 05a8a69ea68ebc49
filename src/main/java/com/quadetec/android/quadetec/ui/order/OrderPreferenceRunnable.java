/*
 * Toasts the acc_manage_succeed string, then replaces the held order's preference screen with one
 * rebuilt by buildScreen for the static Order.pageType.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class OrderPreferenceRunnable implements Runnable
{
  final OrderCallback preferenceActivity;
  
  OrderPreferenceRunnable(OrderCallback preferenceActivity)
  {
    this.preferenceActivity = preferenceActivity;
  }
  
  @Override
  public void run()
  {
    ToastHelper.showToastById(this.preferenceActivity.order, ResourceIds2.acc_manage_succeed);
    this.preferenceActivity.order.setPreferenceScreen(this.preferenceActivity.order.buildScreen(Order.pageType));
  }
}
