package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.order.ResultListener2;

class InventoryQueryCallback implements ResultListener2 {
   final InventoryManagementActivity owner;

    InventoryQueryCallback(InventoryManagementActivity activity) {
      owner = activity;
   }

   @Override
    public void onResult(int code, boolean success, String message) {
      switch(code) {
         case 5:
            owner.hideProgress();
            // This runs on the connection's thread; the posted rebuild or error path drops the
            // visible rows on the UI thread, so stale rows never stay shown.
            if(success) {
               owner.runOnUiThread(new InventoryListBuilder(this));
               return;
            }

            owner.runOnUiThread(new InventoryErrorNotifier(this, message));
            return;
         case 15:
            owner.hideProgress();
         default:
      }
   }
}
