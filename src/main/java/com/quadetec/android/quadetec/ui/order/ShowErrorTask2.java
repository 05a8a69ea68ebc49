/*
 * Blanks the list shown through orderItems; OrderOperationCallback posts it for operation 5 when
 * FutureOrders.cancelRecords has no entries.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ShowErrorTask2 implements Runnable {
    final OrderOperationCallback owner;
    private final String message;

    ShowErrorTask2(OrderOperationCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // Unlike ShowEmptyMessageTask, this toasts the callback message before the no-data text;
        // message must not be null.
        if (this.message.length() > 0) {
            ToastHelper.showToast(this.owner.activity.context, this.message);
        }
        if (FutureOrders.cancelRecords.size() == 0) {
            ToastHelper.showToast(this.owner.activity.context, this.owner.activity.getResources().getString(ResourceIds2.nodata));
        }
        // This clears tempList, not recordList, so recordList keeps its rows.
        this.owner.activity.tempList.clear();
        // Pointing orderItems at the cleared tempList makes the adapter draw no rows.
        this.owner.activity.orderItems = this.owner.activity.tempList;
        this.owner.activity.adapter.notifyDataSetChanged();
    }
}
