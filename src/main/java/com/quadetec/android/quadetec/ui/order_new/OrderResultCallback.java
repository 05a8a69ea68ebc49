/*
 * Receives login results for the trade activity and stores the message in statusMessage. For
 * loginType 1 it sends the update message and closes the verify dialog. For loginType 0 it posts
 * an OrderResultDialogTask to the UI thread.
 */
package com.quadetec.android.quadetec.ui.order_new;

import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.currentActivity6;

import com.quadetec.android.quadetec.data.order.LoginCallback;

class OrderResultCallback implements LoginCallback {
    final TradeManagementActivity owner;
    OrderResultCallback(TradeManagementActivity activity) {
        owner = activity;
    }

    @Override
    public void onLoginResult(int loginType, String msg, int result) {
        // A result of 0 also triggers relogin, and the loginType branches below still run
        // afterwards.
        if (result == 0) {
            owner.sendUpdateMessage();
            owner.verifyDialog.dismiss();
            owner.relogin();
        }

        owner.statusMessage = msg;
        if (loginType == 1) {
            owner.sendUpdateMessage();
            owner.verifyDialog.dismiss();
        } else if (loginType == 0) {
            currentActivity6.runOnUiThread(new OrderResultDialogTask(this));
        }

    }
}
