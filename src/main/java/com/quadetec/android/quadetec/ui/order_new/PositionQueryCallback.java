/*
 * Routes position query results. Code 5 hides progress, then posts PositionListBuilder to the UI
 * thread when FutureOrders.cancelRecords has entries, or PositionErrorNotifier with the message
 * otherwise. Code 6 only hides progress.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderCallback;

class PositionQueryCallback implements OrderCallback {
   final InventoryManagementActivity owner;

    PositionQueryCallback(InventoryManagementActivity activity) {
      owner = activity;
   }

   @Override
    public void onResult(int code, boolean success, String message) {
      switch(code) {
         case 5:
            owner.hideProgress();
            // This branch depends on the record count, not on the success flag.
            if(FutureOrders.cancelRecords.size() > 0) {
               owner.runOnUiThread(new PositionListBuilder(this));
               return;
            }

            owner.runOnUiThread(new PositionErrorNotifier(this, message));
            return;
         case 6:
            owner.hideProgress();
         default:
      }
   }
}
