package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.AccountBalance;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Rebuilds selectedStatuses from historyResults for a successful type 9 result.
 */
class LoadStocksTask implements Runnable {
    final OrderUpdateListener listener;

    LoadStocksTask(OrderUpdateListener orderUpdateListener) {
        listener = orderUpdateListener;

    }

    public void run() {
        OrderQueryActivity.selectedStatuses.clear();

        for (AccountBalance item : OrderManager.historyResults) {

            // Plus signs are stripped so positive values show unsigned. The last figure is cash
            // power plus buying, for example 100.0 + 50.0 shows as "150.0" subject to Formatter.
            OrderQueryActivity.selectedStatuses.add(new OrderRecord(
                    item.getAccountType(), Formatter
                    .formatSignedDouble(item.getNow(), false)
                    .replace("+", ""), item.getCurrency(),
                    Formatter.formatSignedDouble(
                            item.getCashPower() + item.getBuying(),
                            false).replace("+", ""), ""));
        }

        if (OrderManager.historyResults.size() == 0) {
            ToastHelper.showToast(
                    listener.activity,
                    Quadetec.getAppContext().getString(
                            ResourceIds2.nodata));
        }

        listener.activity.updateAccountLabel();
    }
}
