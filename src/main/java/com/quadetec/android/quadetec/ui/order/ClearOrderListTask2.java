/*
 * Same steps as clearing the deal list, but it checks TradeService.pendingList for the no-data
 * toast and clears filteredRecords. Both toasts can appear in one run when the list is empty and
 * the text is non-empty.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ClearOrderListTask2 implements Runnable {

    /** Outer class: TradeOperationCallback */
    final TradeOperationCallback outer;

    /**
     * Shown as a toast only when non-empty; a null value would throw in run().
     */
    private final String value;

    ClearOrderListTask2(TradeOperationCallback outer, String value) {
        this.outer = outer;
        this.value = value;
    }

    public void run() {
        if (TradeService.pendingList.size() == 0)
            ToastHelper.showToast(outer.activity.activity, outer.activity.getResources().getString(ResourceIds2.nodata));//Inquire no records
        if (value.length() > 0) {
            ToastHelper.showToast(outer.activity.activity, value);
        }
        outer.activity.filteredRecords.clear();
        outer.activity.orderAdapter.notifyDataSetChanged();
    }
}
