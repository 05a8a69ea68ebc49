/*
 * Posted by QueryResultHandler for tag 5 when FutureOrders.cancelRecords is empty, it toasts the
 * given message on the activity.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ShowErrorTask implements Runnable {
   final QueryResultHandler handler;
   private final String message;

   ShowErrorTask(QueryResultHandler errorHandler, String msg) {
      this.handler = errorHandler;
      this.message = msg;
   }

   @Override
   public void run() {
      // An empty message skips the toast, so no blank toast appears.
      if(this.message.length() > 0) {
         ToastHelper.showToast(this.handler.activity, this.message);
      }

   }
}
