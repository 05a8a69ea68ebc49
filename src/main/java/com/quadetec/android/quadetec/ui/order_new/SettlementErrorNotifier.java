/*
 * Reports a failed settlement query on the UI thread. It shows a zero-count toast when
 * OrderManager2.optionInventory is empty and the server message when non-empty, then leaves an
 * empty condition list.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.order.OrderManager2;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class SettlementErrorNotifier implements Runnable {
    final SettlementQueryCallback owner;
    private final String message;

    SettlementErrorNotifier(SettlementQueryCallback callback, String message) {
        owner = callback;
        this.message = message;
    }

    @Override
    public void run() {
        if (OrderManager2.optionInventory.size() == 0) {
            ToastHelper.showToast(owner.owner.activity, owner.owner.getResources().getString(ResourceIds2.returnZeroCount));
        }

        if (message.length() > 0) {
            ToastHelper.showToast(owner.owner.activity, message);
        }

        owner.owner.conditionList.clear();
        // inventoryRows is pointed at the cleared conditionList, so the adapter shows no rows from
        // an earlier query.
        owner.owner.inventoryRows = owner.owner.conditionList;
        owner.owner.adapter.notifyDataSetChanged();
    }
}
