/*
 * Rebuilds the activity's order list from TradeService.queryList on the UI thread.
 * TradeOperationCallback posts it for query type 3 when queryList has entries. It empties
 * orderRecords, displayDetails and displayRows, then walks queryList and turns records into
 * OrderRecord rows whose layout depends on the record type and the activity's queryMode, marking
 * some rows by index in displayDetails. Only MEGA and JIHSUN brokers get rows; for other brokers
 * the loop only collects order numbers. At the end reducedRecords points at the same list as
 * orderRecords and the adapter is told to redraw.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.OrderRecord5;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.resources.ResourceIds2;

class BuildOrderListRunnable
implements Runnable {

    /**
     * Callback that created this task; every piece of state is reached through its activity.
     */
    final TradeOperationCallback owner;

    BuildOrderListRunnable(
            TradeOperationCallback tradeOperationCallback) {
        owner = tradeOperationCallback;
    }

    @Override
    public void run() {
        // Clearing first makes each run a full rebuild rather than an append.
        owner.activity.orderRecords.clear();
        owner.activity.displayDetails.clear();
        owner.activity.displayRows.clear();
        // Starts at -1 so the increment at the top of the loop makes the first record 0. It counts
        // positions in queryList, not in orderRecords, because it is bumped for every record,
        // including those that get no row.
        int index = -1;

        for (OrderRecord5 rec
                : TradeService.queryList) {
            index++;
            // dealtRecords is not among the lists cleared above. It receives the order number of
            // every record before the broker check, so the skip below does not affect it.
            owner.activity.dealtRecords
                .add(rec.getOrderNo());

            // For brokers other than MEGA and JIHSUN the loop moves on here, so orderRecords stays
            // empty and the adapter shows no rows.
            if (BrokerConfig
                    .brokerType
                    != BrokerType.MEGA
                    && BrokerConfig
                        .brokerType
                        != BrokerType.JIHSUN) {
                continue;
            }

            // Record type 0 uses one row layout whatever the queryMode; other types get a row only
            // in queryMode 3 or 7.
            if (rec.getRecordType() == 0) {
                // Under JIHSUN, a record with nothing dealt whose remaining quantity differs from
                // its ordered quantity is flagged by its queryList index; for example, quantity 5,
                // remaining 3 and dealt 0 is flagged.
                if (BrokerConfig.brokerType
                        == BrokerType.JIHSUN
                        && rec.getDealtQuantity() == 0
                        && rec.getQuantity()
                            != rec.getRemainingQuantity()) {
                    owner.activity
                        .displayDetails
                        .add(String.valueOf(index));
                }
                // Row fields in order are month-day date, price type plus the first character of
                // the side text, quantity, a deal-minus-remaining summary, time, symbol, price
                // text and order number. In the summary a zero count shows as three dashes, so 2
                // dealt and 0 remaining reads as the deal label, 2, the minus text, then ---.
                // Seconds are padded to two digits, so 7 becomes 07.
                owner.activity.orderRecords
                    .add(new OrderRecord(
                        Formatter
                            .formatDateByStyle(
                                rec.getEntryDate(),
                                DateFormat.M_D),
                        new StringBuilder(String
                            .valueOf(owner.activity
                                .getPriceTypeText(
                                    rec.getAccountType(),
                                    false)))
                            .append(owner.activity
                                .getTradeSideText(
                                    rec.getSide())
                                .substring(0, 1))
                            .toString(),
                        String.valueOf(rec.getQuantity()),
                        new StringBuilder(
                            String.valueOf(
                                Quadetec
                                    .getAppContext()
                                    .getString(
                                        ResourceIds2.touchView_deal)))
                            .append(
                                rec.getDealtQuantity() == 0
                                    ? "---"
                                    : String.valueOf(rec.getDealtQuantity()))
                            .append(
                                Quadetec
                                    .getAppContext()
                                    .getString(
                                        ResourceIds2.minus))
                            .append(
                                rec.getRemainingQuantity() == 0
                                    ? "---"
                                    : String.valueOf(rec.getRemainingQuantity()))
                            .toString(),
                        new StringBuilder(
                            String.valueOf(Formatter
                                .formatTime(rec.getTimeMinutes())))
                            .append(":")
                            .append(String
                                .format(
                                    "%02d",
                                    rec.getTimeSeconds()))
                            .toString(),
                        rec.getSymbol(),
                        owner.activity.getPriceText(
                            rec.getPriceLimitType()
                                .ordinal(),
                            rec.getPrice()),
                        rec.getOrderNo()));
            } else {
                // queryMode 3 flags rows whose status is ORDER_SUCCESS or SUBSCRIPT, and uses the
                // full side text and a status label in place of the deal summary.
                if (owner.activity.queryMode == 3) {
                    if (rec.getStatus()
                            == OrderStatus.ORDER_SUCCESS
                            || rec.getStatus()
                                == OrderStatus.SUBSCRIPT) {
                        owner.activity
                            .displayDetails
                            .add(String.valueOf(index));
                    }
                    owner.activity.orderRecords
                        .add(new OrderRecord(
                            Formatter
                                .formatDateByStyle(
                                    rec.getEntryDate(),
                                    DateFormat.M_D),
                            new StringBuilder(String
                                .valueOf(owner.activity
                                    .getPriceTypeText(
                                        rec.getAccountType(),
                                        false)))
                                .append(owner.activity
                                    .getTradeSideText(rec
                                        .getSide()))
                                .toString(),
                            String.valueOf(rec.getQuantity()),
                            owner.activity
                                .getStatusLabel(rec
                                    .getStatus()),
                            new StringBuilder(String
                                .valueOf(Formatter
                                    .formatTime(rec
                                        .getTimeMinutes())))
                                .append(":")
                                .append(String
                                    .format("%02d", rec
                                        .getTimeSeconds()))
                                .toString(),
                            rec.getSymbol(),
                            owner.activity
                                .getPriceText(
                                    rec.getPriceLimitType()
                                        .ordinal(),
                                    rec.getPrice()),
                            rec.getOrderNo()));
                } else if (owner.activity.queryMode == 7) {
                    // queryMode 7 builds a row that starts with the time and ends with the
                    // record's message, and picks its status string in three steps.
                    String status = owner.activity
                        .getStatusText(rec
                            .getStatus());
                    // A status text of exactly SUBSCRIPT is swapped for its resource string.
                    if (status
                        .equals("SUBSCRIPT")) {
                        status = owner.activity
                            .getResources()
                            .getString(
                                ResourceIds2.SUBSCRIPT);
                    }
                    // A non-blank message replaces the status with the order-success string unless
                    // the status is ORDER_FAIL, so this check wins over the SUBSCRIPT swap above.
                    if (rec.getMessage()
                            .trim()
                            .length() > 0
                            && rec.getStatus()
                                != OrderStatus.ORDER_FAIL) {
                        status = owner.activity
                            .getResources()
                            .getString(
                                ResourceIds2.y_order_success);
                    }
                    // The second argument to getPriceTypeText is true when getRecordType() equals
                    // the char '3', whose value is 51.
                    owner.activity.orderRecords
                        .add(new OrderRecord(
                            new StringBuilder(String
                                .valueOf(Formatter
                                    .formatTime(rec
                                        .getTimeMinutes())))
                                .append(":")
                                .append(String
                                    .format("%02d", rec
                                        .getTimeSeconds())
                                ).toString(),
                            rec.getSymbol(),
                            new Integer(
                                rec.getQuantity())
                                .toString(),
                            status,
                            owner.activity.getPriceText(
                                rec.getPriceLimitType()
                                    .ordinal(),
                                rec.getPrice()),
                            new StringBuilder(String
                                .valueOf(owner.activity
                                    .getPriceTypeText(
                                        rec.getAccountType(),
                                        rec.getRecordType()
                                            == '3')))
                                .append(owner.activity
                                    .getTradeSideText(
                                        rec.getSide())
                                    .substring(0, 1))
                                .toString(),
                            rec.getOrderNo(),
                            rec.getMessage()));
                }
            }
        }

        // This assigns the same list object, not a copy. Until reducedRecords is reassigned,
        // clearing it also clears orderRecords, as TradeOperationCallback does for query types 3
        // to 5.
        owner.activity.reducedRecords =
            owner.activity.orderRecords;
        // Called last so the adapter redraws once from the finished list.
        owner.activity.orderAdapter
            .notifyDataSetChanged();
    }
}
