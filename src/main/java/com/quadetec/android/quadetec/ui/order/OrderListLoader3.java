/*
 * Rebuilds the shared OrderQueryActivity.selectedSerials list from RequestManager.ledgerRecords on
 * the UI thread, then refreshes the activity's account label. Each ledger item becomes one
 * OrderRecord, and Quadetec.adPending() is checked for each item to pick the column layout. The
 * status text comes from the activity's dealStatusText, which is given the start date parsed as an
 * integer. When that parse fails, the row is built again with 0 in its place. An empty ledger
 * produces a no-data toast.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderItem2;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

class OrderListLoader3 implements Runnable {
    final OrderQueryCallback holder;

    OrderListLoader3(OrderQueryCallback orderCB) {
        this.holder = orderCB;
    }

    @Override
    public void run() {
        // The list is cleared first so rows from an earlier query never mix with this one, and
        // each run rebuilds it in full.
        OrderQueryActivity.selectedSerials.clear();
        for (OrderItem2 item : RequestManager.ledgerRecords) {
            if (Quadetec.adPending()) {
                String q;
                // Quantities below 10 get a leading zero so the suffix on the name has two digits:
                // quantity 5 gives name + "05", while 12 stays "12".
                if (item.getQuantity() < 10) {
                    q = "0" + item.getQuantity();
                } else {
                    q = String.valueOf(item.getQuantity());
                }

                // A non-numeric start date makes the Integer conversion throw; fall back to 0.
                try {
                    // The unit is divided by 1000 before it is formatted, so a unit of 12500 is
                    // formatted from 12.5. The side text is cut to its first character for this
                    // compact layout.
                    OrderQueryActivity.selectedSerials.add(new OrderRecord(Formatter.formatTime(item.getStage()), item.getName() + q, item.getStartDate(), this.holder.activity.dealStatusText((new Integer(item.getStartDate()).intValue()), item.getAmount()), Formatter.formatPriceTrimmed((float)item.getUnit() / 1000.0F), this.holder.activity.sideText(item.getType()).substring(0, 1), String.valueOf(item.getAmount()), item.getExpireDate()));
                } catch (Exception e) {
                    // This fallback passes 0 as the volume argument and otherwise matches the
                    // row above.
                    OrderQueryActivity.selectedSerials.add(new OrderRecord(Formatter.formatTime(item.getStage()), item.getName() + q, item.getStartDate(), this.holder.activity.dealStatusText(0, item.getAmount()), Formatter.formatPriceTrimmed((float)item.getUnit() / 1000.0F), this.holder.activity.sideText(item.getType()).substring(0, 1), String.valueOf(item.getAmount()), item.getExpireDate()));
                }
                // This skips the other layout below, so each item adds exactly one row.
                continue;
            }

            // The other layout holds the period as month/day, the full side text, the amount, and
            // the stage time followed by the grade padded to two digits (grade 7 gives ":07"). It
            // also holds the name with the unpadded quantity, the price per thousand, and the
            // status.
            try {
                OrderQueryActivity.selectedSerials.add(new OrderRecord(Formatter.formatDateByStyle(item.getPeriod(), DateFormat.M_D), this.holder.activity.sideText(item.getType()), item.getStartDate(), String.valueOf(item.getAmount()), Formatter.formatTime(item.getStage()) + ":" + String.format("%02d", Integer.valueOf(item.getGrade())), item.getName() + item.getQuantity(), Formatter.formatPriceTrimmed((float)item.getUnit() / 1000.0F), this.holder.activity.dealStatusText((new Integer(item.getStartDate()).intValue()), item.getAmount())));
            } catch (Exception e) {
                // This is the same row with 0 as the status input, used when the start date is not
                // a valid integer.
                OrderQueryActivity.selectedSerials.add(new OrderRecord(Formatter.formatDateByStyle(item.getPeriod(), DateFormat.M_D), this.holder.activity.sideText(item.getType()), item.getStartDate(), String.valueOf(item.getAmount()), Formatter.formatTime(item.getStage()) + ":" + String.format("%02d", Integer.valueOf(item.getGrade())), item.getName() + item.getQuantity(), Formatter.formatPriceTrimmed((float)item.getUnit() / 1000.0F), this.holder.activity.dealStatusText(0, item.getAmount())));
            }
        }

        // The check reads the source list rather than selectedSerials, and the label update below
        // still runs when the list is empty.
        if (RequestManager.ledgerRecords.size() == 0) {
            ToastHelper.showToast(this.holder.activity, Quadetec.getContext().getString(ResourceIds2.nodata));
        }

        this.holder.activity.updateAccountLabel();
    }
}
