/*
 * Runnable that reports an empty or failed order query and then empties the order list on screen.
 * The no-data toast depends only on the shared query list being empty, and the message toast only
 * on the message being non-empty, so both can appear together. The rows are cleared whatever the
 * outcome.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class OrderEmptyNotifier implements Runnable {
    final QueryResultListener3 owner;
    private final String message;

    OrderEmptyNotifier(QueryResultListener3 listener, String msg) {
        this.owner = listener;
        this.message = msg;
    }

    @Override
    public void run() {
        if (TradeService.queryList.size() == 0) {
            ToastHelper.showToast(owner.activity.context, owner.activity.getResources().getString(ResourceIds2.nodata));
        }
        if (this.message.length() > 0) {
            ToastHelper.showToast(owner.activity.context, this.message);
        }
        // Clearing the rows and notifying the adapter stops the list from showing rows left from
        // an earlier query.
        owner.activity.orderRows.clear();
        owner.activity.adapter.notifyDataSetChanged();
    }
}
