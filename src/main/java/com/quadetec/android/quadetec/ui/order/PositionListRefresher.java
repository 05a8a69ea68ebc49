/*
 * Rebuilds the position list from FutureOrders.cancelRecords. pairRecords is cleared, filled with
 * one OrderRecord per pair, made the adapter's orderItems and redrawn. A pair with a second leg
 * gets a 16-field row with both legs and a single-leg pair gets an 8-field row. An empty source
 * shows no toast here.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderPair;

import java.util.List;

class PositionListRefresher implements Runnable {
    final OrderOperationCallback owner;

    PositionListRefresher(OrderOperationCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.pairRecords.clear();
        for (OrderPair p : FutureOrders.cancelRecords) {
            // Any exception while a row is built is swallowed, so that pair is left out of the
            // list with no message.
            try {
                // The first field joins the leg quantity with the first letter of its optionType
                // constant's name, so quantity 2 with a constant named CALL gives "2 C". Strike,
                // prices and quantity are then divided by 1000f, so 2500 becomes 2.5 before
                // formatPriceTrimmed. The second leg repeats the pair-level long and short
                // quantities.
                if (p.getSecondLeg() != null) {
                    owner.activity.pairRecords.add(new OrderRecord(
                            String.valueOf(p.getFirstLeg().quantity + " " + p.getFirstLeg().optionType.name().charAt(0)),
                            p.getFirstLeg().getExpiryCode(),
                            String.valueOf(p.getLongQuantity()),
                            String.valueOf(p.getShortQuantity()),
                            Formatter.formatPriceTrimmed(p.getFirstLeg().strike / 1000f),
                            Formatter.formatPriceTrimmed(p.getFirstLegPrice() / 1000f),
                            Formatter.formatPriceTrimmed(p.getFirstLeg().price / 1000f),
                            Formatter.formatPriceTrimmed(p.getFirstLeg().quantity / 1000f),
                            String.valueOf(p.getSecondLeg().quantity + " " + p.getSecondLeg().optionType.name().charAt(0)),
                            p.getSecondLeg().getExpiryCode(),
                            String.valueOf(p.getLongQuantity()),
                            String.valueOf(p.getShortQuantity()),
                            Formatter.formatPriceTrimmed(p.getSecondLeg().strike / 1000f),
                            Formatter.formatPriceTrimmed(p.getSecondLegPrice() / 1000f),
                            Formatter.formatPriceTrimmed(p.getSecondLeg().price / 1000f),
                            Formatter.formatPriceTrimmed(p.getSecondLeg().quantity / 1000f)
                    ));
                } else {
                    owner.activity.pairRecords.add(new OrderRecord(
                            String.valueOf(p.getFirstLeg().quantity + " " + p.getFirstLeg().optionType.name().charAt(0)),
                            p.getFirstLeg().getExpiryCode(),
                            String.valueOf(p.getLongQuantity()),
                            String.valueOf(p.getShortQuantity()),
                            Formatter.formatPriceTrimmed(p.getFirstLeg().strike / 1000f),
                            Formatter.formatPriceTrimmed(p.getFirstLegPrice() / 1000f),
                            Formatter.formatPriceTrimmed(p.getFirstLeg().price / 1000f),
                            Formatter.formatPriceTrimmed(p.getFirstLeg().quantity / 1000f)
                    ));
                }
            } catch (Exception e) {
            }
        }
        // orderItems now refers to pairRecords itself, replacing whichever list was shown before.
        owner.activity.orderItems = owner.activity.pairRecords;
        owner.activity.adapter.notifyDataSetChanged();
    }
}
