/*
 * UI-thread task for a failed type 8 result; when OrderManager.errorList is empty it shows the
 * no-data toast and clears selectedTypes, then refreshes the account label.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class FuturesResultTask implements Runnable {
    final OrderUpdateListener listener;
    private final String message;

    FuturesResultTask(OrderUpdateListener orderUpdateListener, String message) {
        listener = orderUpdateListener;
        this.message = message;
    }

    public void run(){
        if (OrderManager.errorList.size() == 0) {
            ToastHelper.showToast(
                    listener.activity,
                    Quadetec.getAppContext().getString(
                            ResourceIds2.nodata));
            OrderQueryActivity.selectedTypes.clear();
        }

        listener.activity.updateAccountLabel();
        // The server message gets its own toast only when it is non-empty, after any no-data
        // toast.
        if (message.length() > 0) {
            ToastHelper.showToast(
                    listener.activity, message);
        }
    }
}
