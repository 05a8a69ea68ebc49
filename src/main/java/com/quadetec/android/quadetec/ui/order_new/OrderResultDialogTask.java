/*
 * Runs on the UI thread after a loginType 0 result. It sends the update message, closes the verify
 * dialog, and rebuilds managed dialog 600 by removing it before showing it.
 */
package com.quadetec.android.quadetec.ui.order_new;

import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.currentActivity6;

class OrderResultDialogTask implements Runnable {
    final OrderResultCallback owner;
    OrderResultDialogTask(OrderResultCallback callback) {
        owner = callback;
    }

    public void run() {
        owner.owner.sendUpdateMessage();
        owner.owner.verifyDialog.dismiss();
        currentActivity6.removeDialog(600);
        currentActivity6.showDialog(600);
    }
}
