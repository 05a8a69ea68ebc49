/*
 * UI-thread task for a successful type 1 result: it confirms with a toast and, only while the
 * screen is in query mode 3, starts a reload.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class DeleteSuccessTask implements Runnable {

    final OrderUpdateListener listener;

    DeleteSuccessTask(OrderUpdateListener orderUpdateListener) {
        listener = orderUpdateListener;
    }

    public void run() {
        ToastHelper.showToast(
                listener.activity,
                Quadetec.getAppContext().getString(
                        ResourceIds2.Delete_success));
        if (OrderQueryActivity.queryMode == 3) {

            // The wait dialog is stored in waitDialog before OrderManager.cancelOrders() is
            // called; OrderUpdateListener dismisses it when a result of any type other than 3
            // arrives.
            listener.activity.waitDialog = LoadingDialog
                    .showIndeterminateCancelable(
                            listener.activity,
                            "",
                            Quadetec
                                    .getAppContext()
                                    .getString(
                                            ResourceIds2.Query_data_wait), true,
                            true);

            OrderManager.cancelOrders();
            listener.activity.updateAccountLabel();

        }
    }
}
