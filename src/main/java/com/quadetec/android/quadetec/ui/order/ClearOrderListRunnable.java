/*
 * Runs on the UI thread to empty the order list. It toasts the zero-count message when
 * FutureOrders.orderRecords is empty, then toasts the given message if it has text. Finally it
 * clears records, points queryRows at that same list and notifies the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ClearOrderListRunnable implements Runnable {
    final Q98OrderQueryActivity activity;
    private final String message;

    ClearOrderListRunnable(Q98OrderQueryActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (FutureOrders.orderRecords.size() == 0) {
            ToastHelper.showToast(activity.context, activity.context.getResources().getString(ResourceIds2.returnZeroCount));
        }
        // message must be non-null; an empty one skips this second toast, so both toasts can
        // appear together.
        if (message.length() > 0) {
            ToastHelper.showToast(activity.context, message);
        }
        activity.records.clear();
        activity.queryRows = activity.records;
        activity.orderAdapter.notifyDataSetChanged();
    }
}
