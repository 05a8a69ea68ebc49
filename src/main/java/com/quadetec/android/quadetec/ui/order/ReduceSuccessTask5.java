/*
 * Handles a successful reduce, which OrderOperationCallback posts for operation 2. It toasts
 * success and, for query types 3 and 7, opens a cancelable wait dialog and asks FutureOrders to
 * reload that type's list before redrawing.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ReduceSuccessTask5 implements Runnable {
    final OrderOperationCallback owner;

    ReduceSuccessTask5(OrderOperationCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastHelper.showToast(this.owner.activity.context, this.owner.activity.getResources().getString(ResourceIds2.Reduce_success));
        if (this.owner.activity.queryType == 3) {
            // Replacing loadingDialog means the callback's dismiss for the reloaded list closes this
            // new dialog.
            this.owner.activity.loadingDialog = LoadingDialog.showIndeterminateCancelable(this.owner.activity.context, "", this.owner.activity.getResources().getString(ResourceIds2.Query_data_wait), true, true);
            FutureOrders.cancelOrder();
        }
        // Query type 7 reloads through queryCancelableOrders instead; the two checks are
        // independent, and any other type gets only the toast and the redraw.
        if (this.owner.activity.queryType == 7) {
            this.owner.activity.loadingDialog = LoadingDialog.showIndeterminateCancelable(this.owner.activity.context, "", this.owner.activity.getResources().getString(ResourceIds2.Query_data_wait), true, true);
            FutureOrders.queryCancelableOrders();
        }
        this.owner.activity.adapter.notifyDataSetChanged();
    }
}
