/*
 * Rebuilds the order list the adapter shows from FutureOrders.orderRecords; OrderOperationCallback
 * posts it on the UI thread for operation 3 when those records exist. Each record becomes one
 * OrderRecord of display strings, 16 fields for a two-leg record and 12 for a single leg, plus one
 * entry in messages. The positions of modifiable records go into markers. The finished recordList
 * then becomes orderItems and the adapter redraws.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderItem3;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

class RebuildOrderListTask implements Runnable {
    final OrderOperationCallback owner;
    private final String message;

    RebuildOrderListTask(OrderOperationCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // recordList, markers and messages are cleared here, so messages stays in line with
        // recordList across rebuilds.
        this.owner.activity.recordList.clear();
        this.owner.activity.markers.clear();
        this.owner.activity.messages.clear();
        // markerIndex counts every record, not only those added to markers, so it matches the
        // record's position in recordList. Example: a non-modifiable record followed by a
        // modifiable one leaves markers holding just "1".
        int markerIndex = -1;
        for (OrderItem3 record : FutureOrders.orderRecords) {
            markerIndex++;
            if (record.isModifiable()) {
                this.owner.activity.markers.add(String.valueOf(markerIndex));
            }
            String price;
            if (record.getPriceMode() == PriceMode.CURRENT) {
                price = this.owner.activity.getResources().getString(ResourceIds2.marketprice);
            } else {
                // Prices arrive as integers divided by 1000 as floats, so 12345 becomes 12.345
                // before formatPriceTrimmed; leg strikes below use the same scaling. A CURRENT
                // price mode shows the market-price label instead.
                price = Formatter.formatPriceTrimmed(((float) record.getPrice()) / 1000.0f);
            }
            String sourceGoodsName = record.getFirstLeg().getName();
            String org;
            // For query type 7 this column shows the type name looked up from the status code.
            // Otherwise it reads deal label, dealt quantity, a space, minus label, reduced
            // quantity: dealt 3 and reduced 1 give the deal label, "3 ", the minus label, "1".
            if (this.owner.activity.queryType == 7) {
                org = Q98OptionQueryActivity.lookupTypeName(this.owner.activity, record.getStatusCode());
            } else {
                org = new StringBuilder(String.valueOf(this.owner.activity.getResources().getString(ResourceIds2.touchView_deal))).append(String.valueOf(record.getDealtQuantity()).equals("0") ? "0" : String.valueOf(record.getDealtQuantity())).append(" ").append(this.owner.activity.getResources().getString(ResourceIds2.minus)).append(String.valueOf(record.getReducedQuantity()).equals("0") ? "0" : String.valueOf(record.getReducedQuantity())).toString();
            }
            if (record.getLegFlag() == 1) {
                // If reading the second leg's name throws, the name stays empty; the second leg's
                // side, code, strike and quantity below are read without that guard.
                String exchangeGoodsName = "";
                try {
                    exchangeGoodsName = record.getSecondLeg().getName();
                } catch (Exception e) {
                }
                // With trade flag 0 the second field is the org text above; any other flag uses
                // the status-code type name, whatever the query type.
                if (record.getTradeFlag() == 0) {
                    // Each leg gives the first character of the market name for its side joined to
                    // its code, then its name, a dash and its scaled strike; substring(0, 1) needs
                    // the lookup to return at least one character.
                    this.owner.activity.recordList.add(new OrderRecord(Formatter.formatTime(record.getOrderTime()), org, String.valueOf(record.getOrderNumber()), record.getTrustType().name(), new StringBuilder(String.valueOf(Q98OptionQueryActivity.lookupMarketName(this.owner.activity, record.getFirstLeg().side).substring(0, 1))).append(String.valueOf(record.getFirstLeg().code)).toString(), new StringBuilder(String.valueOf(sourceGoodsName)).append("-").append(Formatter.formatPriceTrimmed(((float) record.getFirstLeg().strike) / 1000.0f)).toString(), String.valueOf(record.getFirstLeg().quantity), "", new StringBuilder(String.valueOf(Q98OptionQueryActivity.lookupMarketName(this.owner.activity, record.getSecondLeg().side).substring(0, 1))).append(String.valueOf(record.getSecondLeg().code)).toString(), new StringBuilder(String.valueOf(exchangeGoodsName)).append("-").append(Formatter.formatPriceTrimmed(((float) record.getSecondLeg().strike) / 1000.0f)).toString(), String.valueOf(record.getSecondLeg().quantity), "", Q98OptionQueryActivity.lookupStatusName(this.owner.activity, record.getStatus()), price, String.valueOf(record.getQuantity()), ""));
                } else {
                    this.owner.activity.recordList.add(new OrderRecord(Formatter.formatTime(record.getOrderTime()), Q98OptionQueryActivity.lookupTypeName(this.owner.activity, record.getStatusCode()), String.valueOf(record.getOrderNumber()), record.getTrustType().name(), new StringBuilder(String.valueOf(Q98OptionQueryActivity.lookupMarketName(this.owner.activity, record.getFirstLeg().side).substring(0, 1))).append(String.valueOf(record.getFirstLeg().code)).toString(), new StringBuilder(String.valueOf(sourceGoodsName)).append("-").append(Formatter.formatPriceTrimmed(((float) record.getFirstLeg().strike) / 1000.0f)).toString(), String.valueOf(record.getFirstLeg().quantity), "", new StringBuilder(String.valueOf(Q98OptionQueryActivity.lookupMarketName(this.owner.activity, record.getSecondLeg().side).substring(0, 1))).append(String.valueOf(record.getSecondLeg().code)).toString(), new StringBuilder(String.valueOf(exchangeGoodsName)).append("-").append(Formatter.formatPriceTrimmed(((float) record.getSecondLeg().strike) / 1000.0f)).toString(), String.valueOf(record.getSecondLeg().quantity), "", Q98OptionQueryActivity.lookupStatusName(this.owner.activity, record.getStatus()), price, String.valueOf(record.getQuantity()), ""));
                }
                // The same callback message is added once per record, so messages holds as many
                // copies as recordList has entries.
                this.owner.activity.messages.add(this.message);
            } else {
                // Single-leg records drop the four second-leg fields (code, name, quantity and a
                // blank), leaving 12.
                if (record.getTradeFlag() == 0) {
                    this.owner.activity.recordList.add(new OrderRecord(Formatter.formatTime(record.getOrderTime()), org, String.valueOf(record.getOrderNumber()), record.getTrustType().name(), new StringBuilder(String.valueOf(Q98OptionQueryActivity.lookupMarketName(this.owner.activity, record.getFirstLeg().side).substring(0, 1))).append(String.valueOf(record.getFirstLeg().code)).toString(), new StringBuilder(String.valueOf(sourceGoodsName)).append("-").append(Formatter.formatPriceTrimmed(((float) record.getFirstLeg().strike) / 1000.0f)).toString(), String.valueOf(record.getFirstLeg().quantity), "", Q98OptionQueryActivity.lookupStatusName(this.owner.activity, record.getStatus()), price, String.valueOf(record.getQuantity()), ""));
                } else {
                    this.owner.activity.recordList.add(new OrderRecord(Formatter.formatTime(record.getOrderTime()), Q98OptionQueryActivity.lookupTypeName(this.owner.activity, record.getStatusCode()), String.valueOf(record.getOrderNumber()), record.getTrustType().name(), new StringBuilder(String.valueOf(Q98OptionQueryActivity.lookupMarketName(this.owner.activity, record.getFirstLeg().side).substring(0, 1))).append(String.valueOf(record.getFirstLeg().code)).toString(), new StringBuilder(String.valueOf(sourceGoodsName)).append("-").append(Formatter.formatPriceTrimmed(((float) record.getFirstLeg().strike) / 1000.0f)).toString(), String.valueOf(record.getFirstLeg().quantity), "", Q98OptionQueryActivity.lookupStatusName(this.owner.activity, record.getStatus()), price, String.valueOf(record.getQuantity()), ""));
                }
                this.owner.activity.messages.add(this.message);
            }
        }
        // Pointing orderItems at recordList is what makes the adapter show the rebuilt list.
        this.owner.activity.orderItems = this.owner.activity.recordList;
        // The redraw comes last so the adapter sees the finished list.
        this.owner.activity.adapter.notifyDataSetChanged();
    }
}
