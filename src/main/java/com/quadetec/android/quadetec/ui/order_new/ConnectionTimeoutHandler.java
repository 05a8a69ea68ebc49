/*
 * Handles connection-outcome messages for the inventory screen. For what 0 and 1, it cancels
 * queryTimer, closes the loading dialog if it is showing, and calls disconnect on what
 * SecureConnection.openSocket() returns; any other value is ignored.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.os.Handler;
import android.os.Message;
import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ConnectionTimeoutHandler extends Handler {
   final InventoryManagementActivity owner;

    ConnectionTimeoutHandler(InventoryManagementActivity activity) {
      owner = activity;
   }

   @Override
    public void handleMessage(Message message) {
      switch(message.what) {
         case 0:
            owner.queryTimer.cancel();
            // The timeout toast appears only when a loading dialog was still showing.
            if(owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
               owner.loadingDialog.dismiss();
               ToastHelper.showToast(owner.activity, "連線逾時");
            }

            SecureConnection.openSocket().disconnect();
            return;
         // Case 1 does the same cleanup without the toast.
         case 1:
            owner.queryTimer.cancel();
            if(owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
               owner.loadingDialog.dismiss();
            }

            SecureConnection.openSocket().disconnect();
         default:
      }
   }
}
