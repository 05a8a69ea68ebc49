/*
 * Rebuilds the activity's order rows from the shared query result list and points the adapter at
 * them. Each record is turned into one eight-field OrderRecord, and its list position is noted in
 * enabledIndexes when its status allows. Record type 0 always yields a full row. Other records
 * yield a row only when the query type is 3 or 7, and those rows differ in how the status text is
 * built. The run ends by making orderRows the list the adapter reads and refreshing it.
 */
package com.quadetec.android.quadetec.ui.order;

import java.util.Iterator;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderRecord5;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.resources.ResourceIds2;

class OrderListRefresher implements Runnable {
    final QueryResultListener3 owner;

    OrderListRefresher(QueryResultListener3 listener) {

        this.owner = listener;
    }

    @Override
    public void run() {
        // Reused for each record's row before the row is appended to orderRows.
        OrderRecord rec;
        // Both lists are cleared first so a refresh never mixes in rows or indexes from the last
        // result.
        owner.activity.orderRows.clear();
        owner.activity.enabledIndexes.clear();
        // Starts at -1 and is raised before use, so the first record gets index 0.
        int idx = -1;
        Iterator<OrderRecord5> iter = TradeService.queryList.iterator();
        while (iter.hasNext()) {
            OrderRecord5 rec5 = iter.next();
            idx++;
            // Indexes are kept as strings because the adapter looks them up with
            // String.valueOf(position); a record with status code 2 is left out and so gets the
            // plain icon.
            if (rec5.getStatusCode() != 2) {
                owner.activity.enabledIndexes.add(String.valueOf(idx));
            }
            // In this branch the recordType == '3' flag passed to typeText compares with the
            // character '3' (value 51), so here, where the type is 0, it is always false.
            if (rec5.getRecordType() == 0) {
                // Time is formatTime(minutes) plus ":" plus seconds padded to two digits, so 5
                // seconds gives ":05". The fourth field is the deal label, the dealt quantity or
                // "---" when zero, the minus text, then the deleted quantity or "---"; dealt 0 and
                // deleted 3 give label + "---" + minus + "3". The sixth field joins typeText with
                // the first character of codeText(side).
                rec = new OrderRecord(new StringBuilder(String.valueOf(Formatter.formatTime(rec5.getTimeMinutes()))).append(":").append(String.format("%02d", rec5.getTimeSeconds())).toString(), rec5.getSymbol(), new Integer(rec5.getQuantity())
                        .toString(), new StringBuilder(String.valueOf(owner.activity.getResources().getString(ResourceIds2.touchView_deal))).append(rec5.getDealtQuantity() == 0 ? "---" : String.valueOf(rec5.getDealtQuantity())).append(
                        owner.activity.getResources().getString(ResourceIds2.minus)).append(rec5.getDeletedQuantity() == 0 ? "---" : String.valueOf(
                        rec5.getDeletedQuantity())).toString(), owner.activity.priceText(rec5.getPriceLimitType().ordinal(), rec5.getPrice()),
                        new StringBuilder(String.valueOf(owner.activity.typeText(rec5.getAccountType(), rec5.getRecordType() == '3'))).append(
                                owner.activity.codeText(rec5.getSide()).substring(0, 1)).toString(),
                        String.valueOf(rec5.getDealtQuantity()),
                        rec5.getMessage());

                owner.activity.orderRows.add(rec);
            } else {

                // Any exception while building a row gives a fallback row marked "error", so the
                // record keeps its place and later rows stay in step with idx.
                try {
                    // Query type 3 builds the same row as record type 0; for types other than 3
                    // and 7 a non-zero record adds no row.
                    if (owner.activity.queryType == 3) {
                        rec = new OrderRecord(new StringBuilder(String.valueOf(Formatter.formatTime(rec5.getTimeMinutes()))).append(":").append(String.format("%02d", rec5.getTimeSeconds())).toString(), rec5.getSymbol(), new Integer(rec5
                                .getQuantity()).toString(), new StringBuilder(String.valueOf(owner.activity.getResources().getString(ResourceIds2.touchView_deal))).append(
                                rec5.getDealtQuantity() == 0 ? "---" : String.valueOf(rec5.getDealtQuantity())).append(
                                owner.activity.getResources().getString(ResourceIds2.minus))
                                .append(rec5.getDeletedQuantity() == 0 ? "---" : String.valueOf(rec5.getDeletedQuantity())).toString(), owner.activity
                                .priceText(rec5.getPriceLimitType().ordinal(), rec5.getPrice()),
                                new StringBuilder(String.valueOf(
                                        owner.activity.typeText(rec5.getAccountType(), rec5.getRecordType() == '3'))).append(
                                        owner.activity.codeText(rec5.getSide()).substring(0, 1)).toString(), String.valueOf(
                                        rec5.getDealtQuantity()), rec5.getMessage());

                        owner.activity.orderRows.add(rec);
                    } else if (owner.activity.queryType == 7) {
                        // Type 7 shows a status word in the fourth field instead of the deal and
                        // delete counts.
                        String st = owner.activity.describeStatus(owner.activity, rec5.getStatus());
                        // The marker string "SUBSCRIPT" is replaced with its text from the
                        // resources.
                        if (st.equals("SUBSCRIPT")) {
                            st = owner.activity.getResources().getString(ResourceIds2.SUBSCRIPT);
                        }
                        // A non-blank message on any status except ORDER_FAIL overrides the status
                        // word with the order success text.
                        if (rec5.getMessage().trim().length() > 0 && rec5.getStatus() != OrderStatus.ORDER_FAIL) {
                            st = owner.activity.getResources().getString(ResourceIds2.y_order_success);
                        }

                        // For type 7 the message fills both the seventh and eighth fields.
                        rec = new OrderRecord(new StringBuilder(String.valueOf(Formatter.formatTime(rec5.getTimeMinutes()))).append(":").append(String.format("%02d", rec5.getTimeSeconds())).toString(), rec5.getSymbol(), new Integer(rec5
                                .getQuantity()).toString(), st, owner.activity.priceText(rec5.getPriceLimitType().ordinal(), rec5.getPrice()),
                                new StringBuilder(String.valueOf(owner.activity.typeText(rec5.getAccountType(), rec5.getRecordType() == '3'))).append(
                                        owner.activity.codeText(rec5.getSide()).substring(0, 1)).toString(), rec5.getMessage(),
                                rec5.getMessage());

                        owner.activity.orderRows.add(rec);
                    }
                } catch (Exception e) {
                    owner.activity.orderRows.add(new OrderRecord(new StringBuilder(String.valueOf(Formatter.formatTime(rec5.getTimeMinutes()))).append(":").append(String.format("%02d", rec5.getTimeSeconds())).toString(), rec5.getSymbol(), String.valueOf(rec5.getQuantity()), "",
                            owner.activity.priceText(rec5.getPriceLimitType().ordinal(), rec5.getPrice()), "", "", "error"));
                }
            }
        }
        // currentRows now refers to the orderRows list itself, so the adapter's count and rows
        // come from it until another refresher reassigns it.
        owner.activity.currentRows = owner.activity.orderRows;
        owner.activity.adapter.notifyDataSetChanged();
    }
}
