/*
 * After a successful delete, toasts the success text, and in query modes 3 and 7 opens a new
 * cancelable wait dialog and starts a fresh query so the list is reloaded.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.resources.ResourceIds2;

class DeleteSuccessRunnable implements Runnable {

    final DeleteReduceCallback callback;

    DeleteSuccessRunnable(DeleteReduceCallback caller) {
        this.callback = caller;
    }

    @Override
    public void run() {
        com.quadetec.android.quadetec.ui.util.ToastHelper.showToast(callback.activity.activity, callback.activity.getResources().getString(ResourceIds2.Delete_success));

        // The new dialog is kept in waitDialog, the same field the result callback dismisses. In
        // modes other than 3 and 7 this task only toasts and redraws.
        if (callback.activity.queryMode == 3) {
            callback.activity.waitDialog = com.quadetec.android.quadetec.ui.util.LoadingDialog.showIndeterminateCancelable(callback.activity.activity, "", callback.activity.getResources().getString(ResourceIds2.Query_data_wait_pro), true, true);
            com.quadetec.android.quadetec.data.order.FutureOrders.cancelOrder();
        }

        if (callback.activity.queryMode == 7) {
            callback.activity.waitDialog = com.quadetec.android.quadetec.ui.util.LoadingDialog.showIndeterminateCancelable(callback.activity.activity, "", callback.activity.getResources().getString(ResourceIds2.Query_data_wait_pro), true, true);
            com.quadetec.android.quadetec.data.order.FutureOrders.queryCancelableOrders();
        }

        callback.activity.orderAdapter.notifyDataSetChanged();
    }

}
