/*
 * Shows a message and switches the list back to dealRecords without rebuilding it. A non-empty
 * message is toasted, an empty FutureOrders.amendRecords adds the nodata toast, and queryRecords
 * is cleared before the adapter redraws.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class OrderMessageRefresher implements Runnable {
    final OrderOperationCallback owner;
    private final String message;

    OrderMessageRefresher(OrderOperationCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // message must not be null because length() is called on it, and an empty string shows no
        // toast.
        if (message.length() > 0) {
            ToastHelper.showToast(owner.activity.context, message);
        }
        if (FutureOrders.amendRecords.size() == 0) {
            ToastHelper.showToast(owner.activity.context, owner.activity.getResources().getString(ResourceIds2.nodata));
        }
        owner.activity.queryRecords.clear();
        owner.activity.orderItems = owner.activity.dealRecords;
        owner.activity.adapter.notifyDataSetChanged();
    }
}
