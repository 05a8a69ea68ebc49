/*
 * Shows the localized order-success toast using the submit activity's context and resources; the
 * submit callback posts it to the UI thread when an order succeeds.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class OrderSuccessRunnable2 implements Runnable {

    final OrderSubmitCallback5 callback;

    OrderSuccessRunnable2(OrderSubmitCallback5 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastHelper.showToast(callback.activity.activity, callback.activity.getResources().getString(ResourceIds2.order_success));
    }
}
