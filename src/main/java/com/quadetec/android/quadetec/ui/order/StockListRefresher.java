/*
 * Rebuilds the activity's stock rows from the shared pending list, one eight-field row per entry,
 * then makes them the adapter's current list. An entry whose price text cannot be parsed, or any
 * other exception while building its row, gets a row laid out in a different order instead of
 * being skipped.
 */
package com.quadetec.android.quadetec.ui.order;

import java.util.Iterator;

import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderInfo;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class StockListRefresher implements Runnable {
    final QueryResultListener3 owner;

    StockListRefresher(QueryResultListener3 listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        Iterator<OrderInfo> iter;
        OrderRecord rec;
        owner.activity.stockRows.clear();
        iter = TradeService.pendingList.iterator();
        while (iter.hasNext()) {
            OrderInfo info = iter.next();

            try {
                // Time is formatTime(volume) plus ":" and lotSize padded to two digits. The amount
                // is the price parsed as an int times 1000, formatted with the entry's type.
                // Broker id divided by 100 is shown as a price, so 1234 gives 12.34.
                rec = new OrderRecord(new StringBuilder(String.valueOf(Formatter.formatTime(info.getVolume()))).append(":").append(String.format("%02d", info.getLotSize())).toString(), info.getAccount(), "", owner.activity.formatAmount(Integer
                        .parseInt(info.getPrice()) * 1000, info.getType()), Formatter.formatPriceDouble(((double) info.getBrokerId()) / 100, false), info.getName(), String.valueOf(info.getType()), (info.getNote() != null? String.valueOf(info.getNote()) : ""));

                owner.activity.stockRows.add(rec);
            } catch (Exception e) {

                // The fallback shows the quantity as a month/day date first, the raw price text
                // and type / 1000, an unpadded time, and an amount formatted from 0.
                rec = new OrderRecord(Formatter.formatDateByStyle(info.getQuantity(), DateFormat.M_D), info.getName(), String.valueOf(info.getPrice()), String.valueOf(info.getType() / 1000),
                        new StringBuilder(String.valueOf(
                                        Formatter.formatTime(info.getVolume())))
                                .append(":").append(new Integer(info.getLotSize()).toString())
                                .toString(), info.getAccount(),
                        Formatter.formatPriceDouble(((double) info.getBrokerId()) / 100, false),
                        owner.activity.formatAmount(new Integer("0").intValue(), info.getType()));


                owner.activity.stockRows.add(rec);

            }

        }
        // The no-data toast is based on the source list, not on the rows built.
        if (TradeService.pendingList.size() == 0) {
            ToastHelper.showToast(owner.activity.context, owner.activity.getResources().getString(ResourceIds2.nodata));
        }
        // currentRows now refers to stockRows, so the adapter draws these rows.
        owner.activity.currentRows = owner.activity.stockRows;
        owner.activity.adapter.notifyDataSetChanged();
    }
}
