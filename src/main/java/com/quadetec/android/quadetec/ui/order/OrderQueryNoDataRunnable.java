/*
 * Reports a failed type 5 query. When TradeService.holdingList is empty, it toasts nodata and
 * empties the shown result keys; it also toasts any non-empty message.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class OrderQueryNoDataRunnable implements Runnable
{
  final OrderQueryResultCallback handler;
  private final String message;
  
  OrderQueryNoDataRunnable(OrderQueryResultCallback handler, String message)
  {
    this.handler = handler;
    this.message = message;
  }
  
  @Override
  public void run()
  {
    if (TradeService.holdingList.size() == 0)
    {
      ToastHelper.showToast(this.handler.activity, Quadetec.getAppContext().getString(ResourceIds2.nodata));
      OrderQueryActivity.queryResultKeys.clear();
      this.handler.activity.orderListAdapter.notifyDataSetChanged();
    }
    // The message must not be null, because length() is called on it; both toasts can appear in
    // one run.
    if (this.message.length() > 0) {
      ToastHelper.showToast(this.handler.activity, this.message);
    }
  }
}
