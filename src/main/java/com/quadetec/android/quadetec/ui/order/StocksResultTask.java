/*
 * UI-thread task for a failed type 9 result; it shows the no-data toast when
 * OrderManager.historyResults is empty, refreshes the account label, then shows any non-empty
 * server message.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class StocksResultTask implements Runnable {
    final OrderUpdateListener listener;
    private final String message;

    StocksResultTask(OrderUpdateListener orderUpdateListener, String message) {
        listener = orderUpdateListener;
        this.message = message;
    }

    public void run(){
        // Unlike FuturesResultTask, this task clears no list on the activity, so selectedStatuses
        // keeps whatever rows it already held.
        if (OrderManager.historyResults.size() == 0) {
            ToastHelper.showToast(
                    listener.activity,
                    Quadetec.getAppContext().getString(
                            ResourceIds2.nodata));
        }
        listener.activity.updateAccountLabel();

        if (message.length() > 0) {
            ToastHelper.showToast(
                    listener.activity, message);
        }
    }
}
