/*
 * Shows a toast on the UI thread that joins the localized reduce-failure text with the message
 * passed in, using the activity of the QueryResultHandler that posted it.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ReduceFailedHandler implements Runnable {
   final QueryResultHandler handler;
   private final String message;

   ReduceFailedHandler(QueryResultHandler failureHandler, String msg) {
      this.handler = failureHandler;
      this.message = msg;
   }

   @Override
   public void run() {
      // The message is appended with no separator between it and the localized text.
      ToastHelper.showToast(this.handler.activity, Quadetec.getContext().getString(ResourceIds2.Reduce_failed) + this.message);
   }
}
