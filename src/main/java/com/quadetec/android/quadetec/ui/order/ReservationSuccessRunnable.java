/*
 * Shows the success toast for OrderSubmitListener.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ReservationSuccessRunnable implements Runnable {
    final OrderSubmitListener owner;

    ReservationSuccessRunnable(OrderSubmitListener ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public void run() {
        // The static TradeService.orderSide is read when the runnable runs, not when the result
        // arrived. A side of 0 shows the reservation text, and any other side shows the normal
        // order_success text.
        if (TradeService.orderSide == 0) {
            ToastHelper.showToast(owner.activity, Quadetec.getAppContext().getString(ResourceIds2.order_reservation_ok));
            return;
        }
        ToastHelper.showToast(owner.activity, Quadetec.getAppContext().getString(ResourceIds2.order_success));
    }
}
