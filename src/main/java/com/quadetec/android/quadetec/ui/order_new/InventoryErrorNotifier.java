/*
 * Reports a failed inventory query on the UI thread and empties both inventory lists so that no
 * stale rows stay shown.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class InventoryErrorNotifier implements Runnable {
    final InventoryQueryCallback owner;
    private final String message;

    InventoryErrorNotifier(InventoryQueryCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if (OrderRequests2.positions.size() == 0) {
            ToastHelper.showToast(owner.owner.activity, owner.owner.getResources().getString(ResourceIds2.returnZeroCount));
        }

        // Both toasts can appear together: the zero-count one when positions is empty, and the
        // server message when it has any characters.
        if (this.message.length() > 0) {
            ToastHelper.showToast(owner.owner.activity, this.message);
        }

        owner.owner.inventoryRows.clear();
        owner.owner.orderList.clear();
        owner.owner.adapter.notifyDataSetChanged();
    }
}
