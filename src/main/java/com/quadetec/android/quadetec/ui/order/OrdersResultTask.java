/*
 * UI-thread task for a type 7 result when cancelResults had no rows: it shows the no-data toast,
 * clears pendingOrderList and notifies the adapter, then shows the server message if there is one.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class OrdersResultTask implements Runnable {
    final OrderUpdateListener listener;
    private final String message;

    OrdersResultTask(OrderUpdateListener orderUpdateListener, String message) {
        listener = orderUpdateListener;
        this.message = message;
    }

    public void run() {
        {
            // The emptiness is tested again when the task runs; if rows have arrived since it was
            // posted, only the message toast is shown and the list is left as it is.
            if (OrderManager.cancelResults.size() == 0) {
                ToastHelper.showToast(
                        listener.activity,
                        Quadetec.getAppContext().getString(
                                ResourceIds2.nodata));
                OrderQueryActivity.pendingOrderList.clear();
                listener.activity.orderListAdapter
                        .notifyDataSetChanged();
            }

            if (message.length() > 0) {
                ToastHelper.showToast(listener.activity, message);

            }
        }

    }
}
