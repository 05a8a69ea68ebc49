/*
 * Runs on the UI thread when a type 5 query fails. It can show up to two toasts, then empties
 * pendingRecords and redraws the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class NoDataRunnable2
implements Runnable {

    final TradeOperationCallback owner;
    private final String message;

    NoDataRunnable2(
            TradeOperationCallback tradeOperationCallback,
            String message) {
        owner = tradeOperationCallback;
        this.message = message;
    }

    @Override
    public void run() {
        // The no-data toast depends on TradeService.holdingList being empty, not on the query's
        // success flag.
        if (TradeService.holdingList.size() == 0) {
            ToastHelper.showToast(
                owner.activity.activity,
                owner.activity.getResources()
                    .getString(
                        ResourceIds2.nodata));
        }

        // The result message shows as its own toast only when it is non-empty, so one failure can
        // produce both toasts.
        if (message.length() > 0) {
            ToastHelper.showToast(
                owner.activity.activity,
                message);
        }

        owner.activity.pendingRecords.clear();
        owner.activity.orderAdapter
            .notifyDataSetChanged();
    }
}
