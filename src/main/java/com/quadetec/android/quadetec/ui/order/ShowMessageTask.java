/*
 * Toasts a message on the activity held by an OrderQueryCallback, in the same way ShowErrorTask
 * does for QueryResultHandler.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ShowMessageTask implements Runnable {
   final OrderQueryCallback holder;
   private final String message;

   ShowMessageTask(OrderQueryCallback orderCB, String msg) {
      this.holder = orderCB;
      this.message = msg;
   }

   @Override
   public void run() {
      // Empty messages are dropped, so no blank toast appears.
      if(this.message.length() > 0) {
         ToastHelper.showToast(this.holder.activity, this.message);
      }

   }
}
