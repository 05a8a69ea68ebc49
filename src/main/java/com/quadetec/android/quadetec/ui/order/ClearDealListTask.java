/*
 * Shows the query-result messages and empties the order list. A no-data toast appears when
 * TradeService.queryList is empty, then the given text is toasted if non-empty; after that
 * orderRecords is cleared and orderAdapter is notified.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ClearDealListTask implements Runnable {

    /** Outer class: TradeOperationCallback */
    final TradeOperationCallback outer;

    /**
     * Extra message to toast; must not be null, since length() is called on it.
     */
    private final String value;

    ClearDealListTask(TradeOperationCallback outer, String value) {
        this.outer = outer;
        this.value = value;
    }

    public void run() {
        if (TradeService.queryList.size() == 0)
            ToastHelper.showToast(outer.activity.activity, outer.activity.getResources().getString(ResourceIds2.nodata));//Inquire no records
        if (value.length() > 0) {
            ToastHelper.showToast(outer.activity.activity, value);
        }
        outer.activity.orderRecords.clear();
        outer.activity.orderAdapter.notifyDataSetChanged();
    }
}
