/*
 * Runnable that reports an empty or failed pending-order query and clears the stock rows. The
 * no-data toast depends only on the shared pending list being empty, and the message toast only on
 * a non-empty message.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class StockEmptyNotifier implements Runnable {
    final QueryResultListener3 owner;
    private final String message;

    StockEmptyNotifier(QueryResultListener3 listener, String msg) {
        this.owner = listener;
        this.message = msg;
    }

    @Override
    public void run() {
        if (TradeService.pendingList.size() == 0) {
            ToastHelper.showToast(owner.activity.context, owner.activity.getResources().getString(ResourceIds2.nodata));
        }
        if (this.message.length() > 0) {
            ToastHelper.showToast(owner.activity.context, this.message);
        }
        // The rows are cleared whatever the outcome, so nothing from an earlier query stays in
        // view.
        owner.activity.stockRows.clear();
        owner.activity.adapter.notifyDataSetChanged();
    }
}
