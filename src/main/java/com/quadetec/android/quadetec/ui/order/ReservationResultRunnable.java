/*
 * Shows the success toast for an order result, run as a Runnable built with the
 * OrderResultListener that reported it. When TradeService.orderSide is 0 it shows the
 * order_reservation_ok text, and any other value gives order_success.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;

class ReservationResultRunnable implements Runnable {
    ReservationResultRunnable(OrderResultListener listener) { this.listener = listener; }

    final OrderResultListener listener;

    public void run()
    {
        // show success message
        if (TradeService.orderSide == 0)
            ToastHelper.showToast(listener.activity.activity, listener.activity.getResources().getString(R.string.order_reservation_ok));
        else
            ToastHelper.showToast(listener.activity.activity, listener.activity.getResources().getString(R.string.order_success));
    }
}
