/*
 * Rebuilds the deal list from FutureOrders.amendRecords. The activity's dealRecords is cleared and
 * refilled with one OrderRecord per record, made the adapter's orderItems and redrawn through
 * notifyDataSetChanged. A record that throws while its full two-leg row is built is retried as a
 * shorter one-leg row. An empty source also shows the nodata toast.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderRecord4;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

import java.util.List;

class OrderListRefresher3 implements Runnable {
    final OrderOperationCallback owner;

    OrderListRefresher3(OrderOperationCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.dealRecords.clear();
        for (OrderRecord4 r : FutureOrders.amendRecords) {
            try {
                // The deal column shows "---" when the deal quantity is 0. The order number keeps
                // only the text before the first dash, so "123-4" becomes "123". Each leg code is
                // prefixed with the first character of lookupMarketName for that leg's side.
                // Strikes and prices are divided by 1000f before formatPriceTrimmed, so 12345
                // becomes 12.345 before formatting.
                owner.activity.dealRecords.add(new OrderRecord(
                        Formatter.formatTime(r.getTime()),
                        owner.activity.getResources().getString(ResourceIds2.touchView_deal) + ("0".equals(String.valueOf(r.getDealQuantity())) ? "---" : String.valueOf(r.getDealQuantity())),
                        String.valueOf(r.getOrderNo()).split("-")[0],
                        "",
                        Q98OptionQueryActivity.lookupMarketName(owner.activity, r.getFirstLeg().side).substring(0, 1) + String.valueOf(r.getFirstLeg().code),
                        r.getFirstLeg().getExpiryCode() + "-" + Formatter.formatPriceTrimmed(r.getFirstLeg().strike / 1000f),
                        String.valueOf(r.getFirstLeg().optionType),
                        "",
                        Q98OptionQueryActivity.lookupMarketName(owner.activity, r.getSecondLeg().side).substring(0, 1) + String.valueOf(r.getSecondLeg().code),
                        r.getSecondLeg().getExpiryCode() + "-" + Formatter.formatPriceTrimmed(r.getSecondLeg().strike / 1000f),
                        String.valueOf(r.getSecondLeg().optionType),
                        Formatter.formatPriceTrimmed(r.getSecondLeg().price / 1000f),
                        Formatter.formatPriceTrimmed(r.getDealPrice() / 1000f),
                        String.valueOf(r.getQuantity()),
                        Formatter.formatPriceTrimmed(r.getFirstLeg().price / 1000f),
                        ""
                ));
            } catch (Exception e) {
                // The fallback row has 12 fields instead of 16 and reuses the first-leg fields,
                // putting time and quantity where the second leg would be. An exception thrown
                // here is not caught and leaves run.
                owner.activity.dealRecords.add(new OrderRecord(
                        Formatter.formatTime(r.getTime()),
                        owner.activity.getResources().getString(ResourceIds2.touchView_deal) + ("0".equals(String.valueOf(r.getDealQuantity())) ? "---" : String.valueOf(r.getDealQuantity())),
                        String.valueOf(r.getOrderNo()).split("-")[0],
                        "",
                        Q98OptionQueryActivity.lookupMarketName(owner.activity, r.getFirstLeg().side).substring(0, 1) + String.valueOf(r.getFirstLeg().code),
                        r.getFirstLeg().getExpiryCode() + "-" + Formatter.formatPriceTrimmed(r.getFirstLeg().strike / 1000f),
                        String.valueOf(r.getFirstLeg().optionType),
                        "",
                        Formatter.formatTime(r.getTime()),
                        String.valueOf(r.getQuantity()),
                        Formatter.formatPriceTrimmed(r.getDealPrice() / 1000f),
                        ""
                ));
            }
        }
        // The toast is only a notice; the now empty list is still swapped in and redrawn.
        if (FutureOrders.amendRecords.size() == 0) {
            ToastHelper.showToast(owner.activity.context, owner.activity.getResources().getString(ResourceIds2.nodata));
        }
        // orderItems now refers to the dealRecords list object itself.
        owner.activity.orderItems = owner.activity.dealRecords;
        owner.activity.adapter.notifyDataSetChanged();
    }
}
