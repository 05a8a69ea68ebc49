/*
 * Reports a query outcome. It shows a zero-count toast when stockInfos is empty, shows the message
 * when it is non-empty, then clears orderRows and refreshes the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class OrderQueryMessageTask
  implements Runnable
{
  final Q98OrderQueryActivity activity;

  private final String message;
  
  OrderQueryMessageTask(Q98OrderQueryActivity activity, String message)
  {
    this.activity = activity;
    this.message = message;
  }
  
  public void run()
  {
    if (OrderRequests2.stockInfos.size() == 0) {
      ToastHelper.showToast(this.activity.context, this.activity.context.getResources().getString(ResourceIds2.returnZeroCount));
    }
    // Both toasts can appear in turn when the list is empty and the message is non-empty.
    if (this.message.length() > 0) {
      ToastHelper.showToast(this.activity.context, this.message);
    }
    this.activity.orderRows.clear();
    this.activity.orderAdapter.notifyDataSetChanged();
  }
}
