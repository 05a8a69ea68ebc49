package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Shows "no data" when no order records are loaded and the given message if
 * it is not empty, then clears the order rows and shows them.
 */
class OrderEmptyMessageTask implements Runnable {

    /**
     * The message passed in must not be null, because run() reads its length.
     */
    final DeleteReduceCallback owner;
    private final String message;

    OrderEmptyMessageTask(DeleteReduceCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // Both toasts can appear: "no data" first, then the message.
        if (FutureOrders.orderRecords.size() == 0) {
            ToastHelper.showToast(owner.activity.activity,
                    owner.activity.getResources().getString(ResourceIds2.nodata));
        }
        if (message.length() > 0) {
            ToastHelper.showToast(owner.activity.activity, message);
        }
        // The rows are cleared after the toasts, and the adapter is refreshed with an empty list.
        owner.activity.orderSectionA.clear();
        owner.activity.orderSectionD = owner.activity.orderSectionA;
        owner.activity.orderAdapter.notifyDataSetChanged();
    }
}
