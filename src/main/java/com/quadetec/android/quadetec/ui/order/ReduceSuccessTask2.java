/*
 * UI-thread task for a successful type 2 result: it confirms with a toast and, in query mode 3,
 * shows a wait dialog and asks OrderManager to cancelOrders, following the same steps as
 * DeleteSuccessTask.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ReduceSuccessTask2 implements Runnable {
    final OrderUpdateListener listener;

    ReduceSuccessTask2(OrderUpdateListener orderUpdateListener) {
        listener = orderUpdateListener;
    }

    public void run(){
        ToastHelper.showToast(
                listener.activity,
                Quadetec.getAppContext().getString(
                        ResourceIds2.Reduce_success));

        // Outside mode 3 nothing is reloaded; the dialog is assigned before cancelOrders so
        // waitDialog already refers to it when OrderUpdateListener handles the next result.
        if (OrderQueryActivity.queryMode == 3) {
            // 重新讀取其它單

            listener.activity.waitDialog = LoadingDialog
                    .showIndeterminateCancelable(
                            listener.activity,
                            "",
                            Quadetec
                                    .getAppContext()
                                    .getString(
                                            ResourceIds2.Query_data_wait),
                            true, true);

            OrderManager.cancelOrders();
            listener.activity.updateAccountLabel();

        }
    }
}
