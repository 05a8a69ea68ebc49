/*
 * Rebuilds the holdings list from TradeService.holdingList as display rows and collects each
 * holding's code, with a ":TW" suffix, into accountNames. Each holding is labelled by the first
 * category with a positive quantity, checked in order: cash, then loan, then short, then the plain
 * stock label. After the loop the code list goes to Sector.setPage, reducedRecords is pointed at
 * pendingRecords, and orderAdapter is notified.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerRecord;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

class BuildOrderRowsTask2 implements Runnable {

    /** Outer class: TradeOperationCallback */
    final TradeOperationCallback outer;

    BuildOrderRowsTask2(TradeOperationCallback outer) {
        this.outer = outer;
    }

    public void run() {
        // The rows and accountNames are both cleared before being rebuilt.
        outer.activity.pendingRecords.clear();
        outer.activity.accountNames.clear();
        for (BrokerRecord brokerRecord : TradeService.holdingList) {
            String holdingName = "";
            String holdingQty = "";

            // A category counts if either its domestic or its foreign quantity is positive, but
            // the quantity shown depends on the mode flags. With cash 0 and foreign cash 5 outside
            // foreign mode, the label is cash and the quantity is "0".
            if (brokerRecord.getCashQty() > 0 || brokerRecord.getCashQtyForeign() > 0) {

                holdingName = outer.activity.getResources().getString(ResourceIds2.CASH);
                // Domestic quantity is used only when both foreign account mode and foreign broker
                // mode are off.
                if (!Quadetec.isForeignAccountMode() && !Quadetec.isForeignBrokerMode()) {
                    holdingQty = String.valueOf(brokerRecord.getCashQty());
                } else {
                    holdingQty = String.valueOf(brokerRecord.getCashQtyForeign());
                }
            } else if (brokerRecord.getLoanQty() > 0 || brokerRecord.getLoanQtyForeign() > 0) {

                holdingName = outer.activity.getResources().getString(ResourceIds2.FINANCE_1);
                if (!Quadetec.isForeignAccountMode() && !Quadetec.isForeignBrokerMode()) {
                    holdingQty = String.valueOf(brokerRecord.getLoanQty());
                } else {
                    holdingQty = String.valueOf(brokerRecord.getLoanQtyForeign());
                }
            } else if (brokerRecord.getShortQty() > 0 || brokerRecord.getShortQtyForeign() > 0) {

                holdingName = outer.activity.getResources().getString(ResourceIds2.FINANCE_2);
                if (!Quadetec.isForeignAccountMode() && !Quadetec.isForeignBrokerMode()) {
                    holdingQty = String.valueOf(brokerRecord.getShortQty());
                } else {
                    holdingQty = String.valueOf(brokerRecord.getShortQtyForeign());
                }
            } else {

                // Reached when all six category quantities are zero or negative; shows the total
                // quantity instead.
                holdingName = outer.activity.getResources().getString(ResourceIds2.Stock_add_now);
                holdingQty = String.valueOf(brokerRecord.getQuantity());
            }

            // Added for every holding, whatever the broker type, so accountNames can hold more
            // entries than pendingRecords when no row branch matches.
            outer.activity.accountNames.add(brokerRecord.getCode() + ":" + "TW");

            if (BrokerConfig.brokerType == BrokerType.MEGA) {
                // MEGA rows use the chosen label and quantity, with emptyPriceText in the last
                // column.
                outer.activity.pendingRecords.add(new OrderRecord(
                        brokerRecord.getCode(),
                        "",
                        "",
                        "",
                        brokerRecord.getName(),
                        holdingName,
                        holdingQty,
                        outer.activity.emptyPriceText
                ));
            } else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
                // JIHSUN rows ignore the chosen label and show each domestic quantity in its own
                // column, with "----" for zero; foreign quantities are not shown.
                outer.activity.pendingRecords.add(new OrderRecord(
                        brokerRecord.getCode(),
                        brokerRecord.getName(),
                        (brokerRecord.getQuantity() != 0) ? String.valueOf(brokerRecord.getQuantity()) : "----",
                        "",
                        (brokerRecord.getCashQty() != 0) ? String.valueOf(brokerRecord.getCashQty()) : "----",
                        (brokerRecord.getLoanQty() != 0) ? String.valueOf(brokerRecord.getLoanQty()) : "----",
                        (brokerRecord.getShortQty() != 0) ? String.valueOf(brokerRecord.getShortQty()) : "----",
                        ""
                ));

            }
        }

        // Passes the full code list, starting at index 0, with its size.
        Sector.setPage(0, outer.activity.accountNames.size(), outer.activity.accountNames);
        // Aliases the same list, as with the deal rows, so later edits to pendingRecords show
        // through.
        outer.activity.reducedRecords = outer.activity.pendingRecords;
        outer.activity.orderAdapter.notifyDataSetChanged();
    }
}
