/*
 * Runs on the UI thread after a query. It toasts the zero-count message when
 * OrderRequests2.conditionOrders is empty, then the given message if it has text. It then clears
 * the activity's selectedItems and notifies the adapter. Unlike ClearOrderListRunnable, it leaves
 * records and queryRows as they are.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class QueryEmptyResultRunnable implements Runnable {
    final Q98OrderQueryActivity activity;
    private final String message;

    QueryEmptyResultRunnable(Q98OrderQueryActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (OrderRequests2.conditionOrders.size() == 0) {
            ToastHelper.showToast(activity.context, activity.context.getResources().getString(ResourceIds2.returnZeroCount));
        }
        // message must be non-null; an empty string skips this toast.
        if (message.length() > 0) {
            ToastHelper.showToast(activity.context, message);
        }
        activity.selectedItems.clear();
        activity.orderAdapter.notifyDataSetChanged();
    }
}
