/*
 * Handles a reload that returned no cancel records: it toasts the no-data text, adds any non-empty
 * server message as a second toast, then empties the shown section and redraws the list.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.resources.ResourceIds2;

class NoDataRunnable implements Runnable {

    final DeleteReduceCallback callback;
    private final String message;

    NoDataRunnable(DeleteReduceCallback caller, String message) {
        this.callback = caller;
        this.message = message;
    }

    @Override
    public void run() {
        if (com.quadetec.android.quadetec.data.order.FutureOrders.cancelRecords.size() == 0) {
            com.quadetec.android.quadetec.ui.util.ToastHelper.showToast(callback.activity.activity, callback.activity.getResources().getString(ResourceIds2.nodata));

        }

        if (message.length() > 0) {
            com.quadetec.android.quadetec.ui.util.ToastHelper.showToast(callback.activity.activity, message);
        }

        callback.activity.orderSectionC.clear();
        // orderSectionD now points at the same, already emptied, list object as orderSectionC, so
        // the two fields share one list from here on.
        callback.activity.orderSectionD = callback.activity.orderSectionC;
        callback.activity.orderAdapter.notifyDataSetChanged();
    }

}
