/*
 * Runs on the UI thread after a delete succeeds: it toasts the success text and then, depending on
 * the shared OrderQueryActivity.queryMode, shows a cancelable wait dialog and starts a new
 * FutureOrders request.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class DeleteSuccessHandler2 implements Runnable {
   final QueryResultHandler handler;

   DeleteSuccessHandler2(QueryResultHandler successHandler) {
      this.handler = successHandler;
   }

   @Override
   public void run() {
      ToastHelper.showToast(this.handler.activity, Quadetec.getContext().getString(ResourceIds2.Delete_success));
      // Mode 3 requests again through cancelOrder and mode 7 through queryCancelableOrders; any
      // other mode only gets the toast. The dialog is stored in waitDialog, so
      // QueryResultHandler.onResult can dismiss it when the request returns.
      if(OrderQueryActivity.queryMode == 3) {
         this.handler.activity.waitDialog = LoadingDialog.showIndeterminateCancelable(this.handler.activity, "", Quadetec.getContext().getString(ResourceIds2.Query_data_wait), true, true);
         FutureOrders.cancelOrder();
      }

      if(OrderQueryActivity.queryMode == 7) {
         this.handler.activity.waitDialog = LoadingDialog.showIndeterminateCancelable(this.handler.activity, "", Quadetec.getContext().getString(ResourceIds2.Query_data_wait), true, true);
         FutureOrders.queryCancelableOrders();
      }

   }
}
