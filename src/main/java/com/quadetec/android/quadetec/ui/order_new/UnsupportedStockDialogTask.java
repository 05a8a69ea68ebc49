/*
 * Runnable that OrderStatusPollTask posts to the UI thread. There it shows a fixed toast message
 * on currentActivity6, using no state from its owner task.
 */
package com.quadetec.android.quadetec.ui.order_new;

import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.currentActivity6;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class UnsupportedStockDialogTask implements Runnable {
    final OrderStatusPollTask owner;
    UnsupportedStockDialogTask(OrderStatusPollTask task) {
        owner = task;
    }

    public void run() {
        ToastHelper.showToast(currentActivity6, "此股票代碼為興櫃商品，未支援興櫃下單");
    }
}
