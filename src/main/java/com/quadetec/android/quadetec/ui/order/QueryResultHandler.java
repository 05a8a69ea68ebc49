/*
 * Receives order-request results as an OrderCallback and routes each tag to a Runnable posted on
 * the activity's UI thread. Whatever the tag, a wait dialog that is showing is dismissed first.
 * For tags 1 and 2, the success flag picks a delete or reduce success or failure handler. Tags 3
 * to 5 ignore that flag and instead choose between a list loader and a message task, based on
 * whether the matching FutureOrders list has entries.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderCallback;

class QueryResultHandler implements OrderCallback {
   final OrderQueryActivity activity;

   QueryResultHandler(OrderQueryActivity parent) {
      this.activity = parent;
   }

   @Override
   public void onResult(int tag, boolean success, String message) {
      if(this.activity.waitDialog != null && this.activity.waitDialog.isShowing()) {
         this.activity.waitDialog.dismiss();
      }

      if(tag == 1) {
         if(success) {
            this.activity.runOnUiThread(new DeleteSuccessHandler2(this));
         } else {
            this.activity.runOnUiThread(new DeleteFailedHandler(this, message));
         }
      } else if(tag == 2) {
         if(success) {
            this.activity.runOnUiThread(new ReduceSuccessHandler2(this));
         } else {
            this.activity.runOnUiThread(new ReduceFailedHandler(this, message));
         }
      } else if(tag == 3) {
         // Tag 3 passes the message to both branches, while tags 4 and 5 pass it only to the task
         // for an empty list.
         if(FutureOrders.orderRecords.size() > 0) {
            this.activity.runOnUiThread(new OrderListLoader4(this, message));
         } else {
            this.activity.runOnUiThread(new OrderListUpdater(this, message));
         }
      } else if(tag == 4) {
         if(FutureOrders.amendRecords.size() > 0) {
            this.activity.runOnUiThread(new SecondOrderListLoader(this));
         } else {
            this.activity.runOnUiThread(new MessageShower2(this, message));
         }
      } else if(tag == 5) {
         if(FutureOrders.cancelRecords.size() > 0) {
            this.activity.runOnUiThread(new ThirdOrderListLoader(this));
         } else {
            this.activity.runOnUiThread(new ShowErrorTask(this, message));
         }
      } else if(tag == 6) {
         // Tag 6 calls postUpdate when adPending holds, and otherwise repeats the dismissal. Tag 7
         // and unknown tags do nothing beyond the dismissal at the top.
         if(Quadetec.adPending()) {
            this.activity.postUpdate();
         } else if(this.activity.waitDialog != null && this.activity.waitDialog.isShowing()) {
            this.activity.waitDialog.dismiss();
         }
      } else if(tag == 7) {
         if(this.activity.waitDialog != null && this.activity.waitDialog.isShowing()) {
            this.activity.waitDialog.dismiss();
         }
      }

   }
}
