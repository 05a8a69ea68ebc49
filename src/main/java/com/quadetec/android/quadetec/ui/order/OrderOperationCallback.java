package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderCallback;
import com.quadetec.android.quadetec.data.order.RequestManager;

/**
 * Receives order operation results and hands each one to a Runnable on the UI thread, since the
 * tasks touch views and the adapter.
 */
class OrderOperationCallback implements OrderCallback {
    final Q98OptionQueryActivity activity;

    OrderOperationCallback(Q98OptionQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int operation, boolean success, String message) {
        // Operation codes: 1 is delete and 2 is reduce, each with a success and a failure task.
        // Codes 3 to 5 pick a task by whether the matching FutureOrders list has entries. Code 6
        // picks one by whether the page records have entries. Any other code only gets the dismiss.
        // This runs for every code, with no null check on loadingDialog. The callback comes on the
        // connection's thread, often before the page that sent the request has shown its wait dialog
        // (QueryTypeChoiceListener2 sends first); posted ahead of the tasks, it dismisses the dialog
        // shown, not the new one a delete or reduce success task opens for its reload.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.loadingDialog.dismiss();
            }
        });
        switch (operation) {
            case 1:
                if (success) {
                    this.activity.runOnUiThread(new DeleteSuccessTask4(this));
                    break;
                }
                this.activity.runOnUiThread(new DeleteFailedTask4(this, message));
                break;
            case 2:
                if (success) {
                    this.activity.runOnUiThread(new ReduceSuccessTask5(this));
                    break;
                }
                this.activity.runOnUiThread(new ReduceFailedTask5(this, message));
                break;
            case 3:
                if (FutureOrders.orderRecords.size() > 0) {
                    this.activity.runOnUiThread(new RebuildOrderListTask(this, message));
                    break;
                }
                this.activity.runOnUiThread(new ShowEmptyMessageTask(this, message));
                break;
            case 4:
                if (FutureOrders.amendRecords.size() > 0) {
                    this.activity.runOnUiThread(new OrderListRefresher3(this));
                    break;
                }
                this.activity.runOnUiThread(new OrderMessageRefresher(this, message));
                break;
            case 5:
                if (FutureOrders.cancelRecords.size() > 0) {
                    this.activity.runOnUiThread(new PositionListRefresher(this));
                    break;
                }
                this.activity.runOnUiThread(new ShowErrorTask2(this, message));
                break;
            case 6:
                // Code 6 dismisses the dialog here with a null check and an isShowing check before
                // posting the row task.
                if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                    this.activity.loadingDialog.dismiss();
                }
                if (RequestManager.pageRecords.size() > 0) {
                    this.activity.runOnUiThread(new FillOrderRowsTask(this));
                    break;
                }
                this.activity.runOnUiThread(new ClearAndPadTask(this));
                break;
        }
    }
}
