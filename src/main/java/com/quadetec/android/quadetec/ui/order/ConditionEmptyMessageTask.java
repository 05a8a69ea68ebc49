package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Shows "no data" when no condition records are loaded and the given message
 * if it is not empty, then clears the order rows and shows the condition rows.
 */
class ConditionEmptyMessageTask implements Runnable {

    /**
     * The message must not be null, because run() reads its length.
     */
    final DeleteReduceCallback owner;
    private final String message;

    ConditionEmptyMessageTask(DeleteReduceCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // This checks the condition records, not the order records.
        if (FutureOrders.amendRecords.size() == 0) {
            ToastHelper.showToast(owner.activity.activity,
                    owner.activity.getResources().getString(ResourceIds2.nodata));
        }
        if (message.length() > 0) {
            ToastHelper.showToast(owner.activity.activity, message);
        }
        // orderSectionA is cleared here while orderSectionD points at orderSectionB, so the
        // condition rows in B stay visible.
        owner.activity.orderSectionA.clear();
        owner.activity.orderSectionD = owner.activity.orderSectionB;
        owner.activity.orderAdapter.notifyDataSetChanged();
    }
}
