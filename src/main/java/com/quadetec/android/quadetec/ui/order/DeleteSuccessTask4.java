/*
 * Handles a successful delete, which OrderOperationCallback posts for operation 1. It toasts
 * success and, for query types 3 and 7, opens a cancelable wait dialog and asks FutureOrders to
 * reload the list that type shows.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class DeleteSuccessTask4 implements Runnable {
    final OrderOperationCallback owner;

    DeleteSuccessTask4(OrderOperationCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastHelper.showToast(this.owner.activity.context, this.owner.activity.getResources().getString(ResourceIds2.Delete_success));
        // The new dialog replaces loadingDialog, so the next callback's dismiss closes it; any
        // other query type gets only the toast and a redraw.
        if (this.owner.activity.queryType == 3) {
            this.owner.activity.loadingDialog = LoadingDialog.showIndeterminateCancelable(this.owner.activity.context, "", this.owner.activity.getResources().getString(ResourceIds2.Query_data_wait), true, true);
            FutureOrders.cancelOrder();
        }
        if (this.owner.activity.queryType == 7) {
            this.owner.activity.loadingDialog = LoadingDialog.showIndeterminateCancelable(this.owner.activity.context, "", this.owner.activity.getResources().getString(ResourceIds2.Query_data_wait), true, true);
            FutureOrders.queryCancelableOrders();
        }
        this.owner.activity.adapter.notifyDataSetChanged();
    }
}
