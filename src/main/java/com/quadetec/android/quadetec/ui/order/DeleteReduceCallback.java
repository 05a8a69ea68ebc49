package com.quadetec.android.quadetec.ui.order;

/**
 * Sends results of order operations to UI-thread tasks. Code 1 means delete, 2 reduce, 3 order
 * list, 4 amend list and 5 cancel list.
 */
class DeleteReduceCallback implements com.quadetec.android.quadetec.data.order.OrderCallback {

    final Q98ProOptionQueryActivity activity;

    DeleteReduceCallback(Q98ProOptionQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int operationStatus, boolean success, String message) {
        // The result comes on the connection's thread, often before the page that sent the request
        // has shown its wait dialog. Posted ahead of the tasks below, the dismiss closes the dialog
        // shown, not the new one a success task opens for its reload. Unknown codes only dismiss it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.waitDialog.dismiss();
            }
        });
        switch (operationStatus) {
            case 1:
                if (success) {
                    activity.runOnUiThread(new DeleteSuccessRunnable(this));
                } else {
                    activity.runOnUiThread(new DeleteFailedRunnable(this, message));
                }
                break;
            case 2:
                if (success) {
                    activity.runOnUiThread(new ReduceSuccessRunnable(this));
                } else {
                    activity.runOnUiThread(new ReduceFailedRunnable(this, message));
                }
                break;
            case 3:
                // For the list codes, success is ignored. An empty record list leads to the
                // message task instead.
                if (com.quadetec.android.quadetec.data.order.FutureOrders.orderRecords.size() > 0) {
                    activity.runOnUiThread(new OrderListRefreshTask2(this));
                } else {
                    activity.runOnUiThread(new OrderEmptyMessageTask(this, message));
                }
                break;
            case 4:
                if (com.quadetec.android.quadetec.data.order.FutureOrders.amendRecords.size() > 0) {
                    activity.runOnUiThread(new ConditionListRefreshTask(this));
                } else {
                    activity.runOnUiThread(new ConditionEmptyMessageTask(this, message));
                }
                break;
            case 5:
                if (com.quadetec.android.quadetec.data.order.FutureOrders.cancelRecords.size() > 0) {
                    activity.runOnUiThread(new OrderRefreshTask(this));
                } else {
                    activity.runOnUiThread(new NoDataRunnable(this, message));
                }
                break;
        }
    }

}
