/*
 * Shows why the order list is empty and then blanks it; OrderOperationCallback posts it for
 * operation 3 when FutureOrders.orderRecords has no entries.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ShowEmptyMessageTask implements Runnable {
    final OrderOperationCallback owner;
    private final String message;

    ShowEmptyMessageTask(OrderOperationCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // The no-data toast comes first, then the callback message if it is non-empty; message
        // must not be null, since length() is called on it.
        if (FutureOrders.orderRecords.size() == 0) {
            ToastHelper.showToast(this.owner.activity.context, this.owner.activity.getResources().getString(ResourceIds2.nodata));
        }
        if (this.message.length() > 0) {
            ToastHelper.showToast(this.owner.activity.context, this.message);
        }
        this.owner.activity.recordList.clear();
        // Pointing orderItems at the cleared recordList makes the adapter draw no rows.
        this.owner.activity.orderItems = this.owner.activity.recordList;
        this.owner.activity.adapter.notifyDataSetChanged();
    }
}
