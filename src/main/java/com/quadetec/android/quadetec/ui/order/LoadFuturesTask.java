/*
 * UI-thread task for a successful type 8 result that rebuilds OrderQueryActivity.selectedTypes
 * from OrderManager.errorList, one OrderRecord per ConditionOrderRecord, then refreshes the
 * account label.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.AccountType;
import com.quadetec.android.quadetec.data.order.ConditionOrderRecord;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class LoadFuturesTask implements Runnable {
    final OrderUpdateListener listener;

    LoadFuturesTask(OrderUpdateListener orderUpdateListener) {
        listener = orderUpdateListener;
    }

    public void run(){
        // The list is cleared first so a repeated result replaces the rows instead of appending to
        // them.
        OrderQueryActivity.selectedTypes.clear();

        for (ConditionOrderRecord item : OrderManager.errorList) {

            // Each row joins the account-type text with the stock name, formats the date in the
            // M_D style and the hour through Formatter, passes the order price through
            // futurePriceText with a fixed 99 argument, and turns both volumes into plain decimal
            // strings.
            OrderQueryActivity.selectedTypes.add(new OrderRecord(Formatter
                    .formatDateByStyle(item.getDate(), DateFormat.M_D),
                    item.getSerialNo(),
                    listener.activity.accountTypeText(AccountType.fromValue(item.getTradeType()), false)
                            + item.getStockName(),

                    item.getStockCode(), Formatter.formatTime(item.getHour()),
                    item.getStateText(), listener.activity.futurePriceText(99,
                    item.getOrderPrice()), String.valueOf(item.getOrderVolume()), String.valueOf(item
                    .getMatchVolume())));
        }

        // An empty errorList leaves selectedTypes empty and shows the no-data toast.
        if (OrderManager.errorList.size() == 0) {
            ToastHelper.showToast(
                    listener.activity,
                    Quadetec.getAppContext().getString(
                            ResourceIds2.nodata));

        }

        listener.activity.updateAccountLabel();
    }
}
