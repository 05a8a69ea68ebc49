/*
 * Completion listener that, each time onComplete fires, posts an AccountLoadRunnable to the submit
 * activity's UI thread, because that runnable updates views.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class OrderSubmitCallback3 implements CompletionListener {

   final Q98ProFutureSubmitActivity activity;

   OrderSubmitCallback3(Q98ProFutureSubmitActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onComplete() {
      this.activity.runOnUiThread(new AccountLoadRunnable(this));
   }
}
