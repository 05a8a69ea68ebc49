/*
 * Rebuilds the query list from FutureOrders.orderRecords on the UI thread. It first clears four
 * activity lists. For each order it then builds the price, contract, status-or-fill, and time
 * strings and adds one OrderRecord plus matching statusCodes and rawKeys entries, so index i in
 * all three refers to the i-th order. selectedIndexes holds order positions as strings, and the
 * same position can be added twice. At the end it toasts if there were no orders, aliases
 * queryRows to records and notifies the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import java.util.List;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderItem3;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class RefreshOrderListRunnable implements Runnable {
    final Q98OrderQueryActivity activity;

    RefreshOrderListRunnable(Q98OrderQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // All four lists are cleared first, so leftovers from an earlier refresh cannot shift the
        // positions used for the three aligned lists.
        activity.records.clear();
        activity.selectedIndexes.clear();
        activity.statusCodes.clear();
        activity.rawKeys.clear();
        // Starts at -1 and is incremented at the top of each pass, so the first order is 0; it
        // counts every order, two-leg ones included.
        int orderIndex = -1;
        for (OrderItem3 order : FutureOrders.orderRecords) {
            orderIndex++;
            // First way a position enters selectedIndexes; the trade-flag branches below may add
            // the same position again.
            if (order.isModifiable()) {
                activity.selectedIndexes.add(String.valueOf(orderIndex));
            }
            String priceDisplay;
            // CURRENT and ABSOLUTE modes show fixed labels. Any other mode shows the stored price
            // divided by 1000, for example 12345 becomes 12.345 before formatPriceTrimmed.
            if (order.getPriceMode() == PriceMode.CURRENT) {
                priceDisplay = activity.context.getResources().getString(ResourceIds2.marketprice);
            } else if (order.getPriceMode() == PriceMode.ABSOLUTE) {
                priceDisplay = activity.context.getResources().getString(ResourceIds2.absolute_price);
            } else {
                priceDisplay = Formatter.formatPriceTrimmed(order.getPrice() / 1000.0f);
            }
            // The first leg's name comes from mapFutureContract with its code and expiry code;
            // unlike the second leg's lookup, an exception here is not caught and ends the whole
            // refresh.
            String accountDisplay = activity.mapFutureContract(order.getFirstLeg().code, order.getFirstLeg().getExpiryCode());
            String orderTypeDisplay;
            // Kind 1 shows the status text; other kinds show the dealt and reduced lots, with "---"
            // for zero, for example "---" followed by 2.
            if (order.getTradeFlag() == 1) {
                orderTypeDisplay = activity.getOrderStatusLabel(order.getStatus());
            } else {
                orderTypeDisplay = activity.context.getResources().getString(ResourceIds2.touchView_deal)
                        + (order.getDealVolume() == 0 ? "---" : String.valueOf(order.getDealVolume()))
                        + activity.context.getResources().getString(ResourceIds2.minus)
                        + (order.getReducedQuantity() == 0 ? "---" : String.valueOf(order.getReducedQuantity()));
            }
            // Orders with time 0 or less show "--:--:--". Otherwise formatTime output is followed
            // by ":" and the seconds padded to two digits, so 7 seconds gives ":07".
            String orderTimeDisplay = "--:--:--";
            if (order.getTime() > 0) {
                orderTimeDisplay = Formatter.formatTime(order.getTime()) + ":" + String.format("%02d", Integer.valueOf(order.getTimeSeconds()));
            }
            // Added for every order before the leg split, so statusCodes stays aligned with
            // records.
            activity.statusCodes.add(String.valueOf(order.getStatus()));
            // With leg flag 1 the record also carries the second leg's side, code, name, quantity
            // and price after the first leg's, with an empty string between them.
            if (order.getLegFlag() == 1) {
                String counterpartyAccount = "";
                try {
                    counterpartyAccount = activity.mapFutureContract(order.getSecondLeg().code, order.getSecondLeg().getExpiryCode());
                } catch (Exception e) {
                    // The second leg's name stays empty when it cannot be resolved
                }
                // The two branches build identical records; a non-zero trade flag only adds the
                // position to selectedIndexes for ORDER_SUCCESS or SUBSCRIPT. Side labels are cut
                // to their first character, which needs a label of at least one character.
                if (order.getTradeFlag() == 0) {
                    activity.records.add(new OrderRecord(orderTimeDisplay, activity.getOrderCategoryLabel(order.getPositionType()), String.valueOf(order.getQuantity()),
                            String.valueOf(order.getDealVolume()), orderTypeDisplay, String.valueOf(order.getOrderId().trim()),
                            activity.getSideLabel(order.getFirstLeg().side).substring(0, 1),
                            String.valueOf(order.getFirstLeg().code.trim()), accountDisplay, String.valueOf(order.getFirstLeg().quantity),
                            Formatter.formatPriceTrimmed(order.getFirstLeg().price / 1000.0f), "",
                            activity.getSideLabel(order.getSecondLeg().side).substring(0, 1),
                            String.valueOf(order.getSecondLeg().code.trim()), counterpartyAccount, String.valueOf(order.getSecondLeg().quantity),
                            Formatter.formatPriceTrimmed(order.getSecondLeg().price / 1000.0f), priceDisplay));
                } else {
                    if (order.getStatus() == OrderStatus.ORDER_SUCCESS || order.getStatus() == OrderStatus.SUBSCRIPT) {
                        activity.selectedIndexes.add(String.valueOf(orderIndex));
                    }
                    activity.records.add(new OrderRecord(orderTimeDisplay, activity.getOrderCategoryLabel(order.getPositionType()), String.valueOf(order.getQuantity()),
                            String.valueOf(order.getDealVolume()), orderTypeDisplay, String.valueOf(order.getOrderId().trim()),
                            activity.getSideLabel(order.getFirstLeg().side).substring(0, 1),
                            String.valueOf(order.getFirstLeg().code.trim()), accountDisplay, String.valueOf(order.getFirstLeg().quantity),
                            Formatter.formatPriceTrimmed(order.getFirstLeg().price / 1000.0f), "",
                            activity.getSideLabel(order.getSecondLeg().side).substring(0, 1),
                            String.valueOf(order.getSecondLeg().code.trim()), counterpartyAccount, String.valueOf(order.getSecondLeg().quantity),
                            Formatter.formatPriceTrimmed(order.getSecondLeg().price / 1000.0f), priceDisplay));
                }
                activity.rawKeys.add(order.getOrderId());
                // continue skips the single-leg code below, so in either path rawKeys gets exactly
                // one order id per order, untrimmed, while the record holds the trimmed id.
                continue;
            }
            // Single-leg records end with priceDisplay straight after the first leg's price, with
            // no empty separator field.
            if (order.getTradeFlag() == 0) {
                activity.records.add(new OrderRecord(orderTimeDisplay, activity.getOrderCategoryLabel(order.getPositionType()), String.valueOf(order.getQuantity()),
                        String.valueOf(order.getDealVolume()), orderTypeDisplay, String.valueOf(order.getOrderId().trim()),
                        activity.getSideLabel(order.getFirstLeg().side).substring(0, 1),
                        String.valueOf(order.getFirstLeg().code.trim()), accountDisplay, String.valueOf(order.getFirstLeg().quantity),
                        Formatter.formatPriceTrimmed(order.getFirstLeg().price / 1000.0f), priceDisplay));
            } else {
                if (order.getStatus() == OrderStatus.ORDER_SUCCESS || order.getStatus() == OrderStatus.SUBSCRIPT) {
                    activity.selectedIndexes.add(String.valueOf(orderIndex));
                }
                activity.records.add(new OrderRecord(orderTimeDisplay, activity.getOrderCategoryLabel(order.getPositionType()), String.valueOf(order.getQuantity()),
                        String.valueOf(order.getDealVolume()), orderTypeDisplay, String.valueOf(order.getOrderId().trim()),
                        activity.getSideLabel(order.getFirstLeg().side).substring(0, 1),
                        String.valueOf(order.getFirstLeg().code.trim()), accountDisplay, String.valueOf(order.getFirstLeg().quantity),
                        Formatter.formatPriceTrimmed(order.getFirstLeg().price / 1000.0f), priceDisplay));
            }
            activity.rawKeys.add(order.getOrderId());
        }
        // Checked after the loop, so an empty source leaves records empty and adds this toast
        // before the adapter is notified.
        if (FutureOrders.orderRecords.size() == 0) {
            ToastHelper.showToast(activity.context, activity.context.getResources().getString(ResourceIds2.returnZeroCount));
        }
        // queryRows becomes the same list object as records, so later changes to records show
        // through queryRows.
        activity.queryRows = activity.records;
        activity.orderAdapter.notifyDataSetChanged();
    }
}
