/*
 * Rebuilds the filtered order list from TradeService.pendingList, one display row per pending
 * order, with a column layout chosen by BrokerConfig.brokerType. It clears filteredRecords and
 * appends an OrderRecord for each entry. It then points reducedRecords at that same list and
 * notifies orderAdapter so the list redraws. Only the MEGA and JIHSUN broker types produce rows;
 * any other type leaves the list empty.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.OrderInfo;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

class BuildDealRowsTask implements Runnable {

    /** Outer class: TradeOperationCallback */
    final TradeOperationCallback outer;

    /**
     * Keeps the callback so run() can reach its activity's lists and adapter.
     */
    BuildDealRowsTask(TradeOperationCallback outer) {
        this.outer = outer;
    }

    public void run() {
        // Cleared first so repeated runs replace the rows instead of appending duplicates.
        outer.activity.filteredRecords.clear();
        for (OrderInfo orderRecord : TradeService.pendingList) {
            if (BrokerConfig.brokerType == BrokerType.MEGA) {
                try {
                    // Arguments are evaluated before add is called, so if any formatter throws, no
                    // row is added here and the catch adds its own row instead. Type uses integer
                    // division by 1000, so 25000 shows as "25" and 999 as "0". Broker id is
                    // divided by 100 as a double, so 12345 is formatted from 123.45. Lot size is
                    // zero-padded, so 5 becomes "05".
                    outer.activity.filteredRecords.add(new OrderRecord(
                            Formatter.formatTime(orderRecord.getVolume()) + ":" + String.format("%02d", orderRecord.getLotSize()),
                            orderRecord.getName(),
                            Formatter.formatPriceDouble(orderRecord.getBrokerId() / 100d, false),
                            String.valueOf(orderRecord.getType() / 1000),
                            orderRecord.getCode(),
                            orderRecord.getAccount(),
                            "",
                            ""
                    ));
                } catch (Exception e) {
                    // Fallback layout puts the date first, shows the raw price, and puts the lot
                    // size after the colon without padding, so 5 shows as "5"; if this row also
                    // throws, the exception leaves run().
                    outer.activity.filteredRecords.add(new OrderRecord(
                            Formatter.formatDateByStyle(orderRecord.getQuantity(),
                                    DateFormat.M_D),
                            orderRecord.getName(),
                            String.valueOf(orderRecord.getPrice()),
                            String.valueOf(orderRecord.getType() / 1000),
                            Formatter.formatTime(orderRecord.getVolume()) + ":" + new Integer(orderRecord.getLotSize()).toString(),
                            orderRecord.getAccount(),
                            Formatter.formatPriceDouble(orderRecord.getBrokerId() / 100d, false),
                            outer.activity.getMatchStatusText(
                                    new Integer("0").intValue(),
                                    orderRecord.getType()))
                    );
                }
            } else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
                // The fourth column joins the deal label, then type/1000 (or "---" when type is
                // exactly 0), then the minus label and "---". Broker id is shown unformatted, so
                // 12345 gives "123.45".
                try {
                    outer.activity.filteredRecords.add(new OrderRecord(
                            Formatter.formatDateByStyle(orderRecord.getQuantity(), DateFormat.M_D),
                            orderRecord.getName(),
                            String.valueOf(orderRecord.getPrice()),
                            Quadetec.getAppContext().getString(ResourceIds2.touchView_deal) + (orderRecord.getType() == 0 ? "---" : String.valueOf(orderRecord.getType() / 1000)) + Quadetec.getAppContext().getString(ResourceIds2.minus) + "---",
                            Formatter.formatTime(orderRecord.getVolume()) + ":" + String.format("%02d", orderRecord.getLotSize()),
                            orderRecord.getAccount(),
                            String.valueOf(orderRecord.getBrokerId() / 100d),
                            "----"

                    ));
                } catch (Exception e) {
                    // Same fallback row as the MEGA branch.
                    outer.activity.filteredRecords.add(new OrderRecord(
                            Formatter.formatDateByStyle(orderRecord.getQuantity(),
                                    DateFormat.M_D),
                            orderRecord.getName(),
                            String.valueOf(orderRecord.getPrice()),
                            String.valueOf(orderRecord.getType() / 1000),
                            Formatter.formatTime(orderRecord.getVolume()) + ":" + new Integer(orderRecord.getLotSize()).toString(),
                            orderRecord.getAccount(),
                            Formatter.formatPriceDouble(orderRecord.getBrokerId() / 100d, false),
                            outer.activity.getMatchStatusText(
                                    new Integer("0").intValue(),
                                    orderRecord.getType()))
                    );
                }

            }
        }
        // Assigns the same list object, not a copy, so later changes to filteredRecords also show
        // through reducedRecords.
        outer.activity.reducedRecords = outer.activity.filteredRecords;
        outer.activity.orderAdapter.notifyDataSetChanged();
    }
}
