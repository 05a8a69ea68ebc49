/*
 * Reports a failed or empty position query on the UI thread. It shows the server message when
 * non-empty and a zero-count toast when FutureOrders.cancelRecords is empty, then shows no
 * position rows.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class PositionErrorNotifier implements Runnable {
    final PositionQueryCallback owner;
    private final String message;

    PositionErrorNotifier(PositionQueryCallback callback, String message) {
        owner = callback;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.message.length() > 0) {
            ToastHelper.showToast(owner.owner.activity, this.message);
        }

        if (FutureOrders.cancelRecords.size() == 0) {
            ToastHelper.showToast(owner.owner.activity, owner.owner.getResources().getString(ResourceIds2.returnZeroCount));
        }

        owner.owner.positionList.clear();
        // inventoryRows is pointed at the cleared positionList, so the adapter shows an empty
        // list.
        owner.owner.inventoryRows = owner.owner.positionList;
        owner.owner.adapter.notifyDataSetChanged();
    }
}
