/*
 * Reports a successful delete with the Delete_success toast. For query modes 3 and 7 it also shows
 * a wait dialog and requests the matching order list again.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class OrderQueryDeleteSuccessRunnable implements Runnable
{
  final OrderQueryResultCallback handler;
  
  OrderQueryDeleteSuccessRunnable(OrderQueryResultCallback handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void run()
  {
    ToastHelper.showToast(this.handler.activity, Quadetec.getAppContext().getString(ResourceIds2.Delete_success));
    // Any other static queryMode shows only the toast.
    if (OrderQueryActivity.queryMode == 3)
    {
      // The dialog is stored on the activity so that OrderQueryResultCallback can dismiss it when
      // a result arrives; the user can also cancel it.
      this.handler.activity.waitDialog = LoadingDialog.showIndeterminateCancelable(this.handler.activity, "", Quadetec.getAppContext().getString(ResourceIds2.Query_data_wait), true, true);
      TradeService.requestOrdersLevel2();
    }
    if (OrderQueryActivity.queryMode == 7)
    {
      this.handler.activity.waitDialog = LoadingDialog.showIndeterminateCancelable(this.handler.activity, "", Quadetec.getAppContext().getString(ResourceIds2.Query_data_wait), true, true);
      TradeService.requestOrdersLevel1();
    }
  }
}
