/*
 * UI-thread task run for a type 5 result that did not succeed; it reports an empty result set,
 * refreshes the account label and shows any server message.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class DeleteResultTask implements Runnable {

    final OrderUpdateListener listener;
    private final String message;

    DeleteResultTask(OrderUpdateListener orderUpdateListener,String message) {
        listener = orderUpdateListener;
        this.message = message;
    }

    public void run(){
        {
            // When OrderManager.modifyResults is empty, the shown keys are cleared and the adapter
            // is notified so the list stops showing earlier rows.
            if (OrderManager.modifyResults.size() == 0) {
                ToastHelper.showToast(
                        listener.activity,
                        Quadetec.getAppContext().getString(
                                ResourceIds2.nodata));
                OrderQueryActivity.queryResultKeys.clear();

                listener.activity.orderListAdapter
                        .notifyDataSetChanged();
            }

            listener.activity.updateAccountLabel();
            // An empty message produces no second toast.
            if (message.length() > 0) {
                ToastHelper.showToast(listener.activity, message);
            }
        }
    }
}
