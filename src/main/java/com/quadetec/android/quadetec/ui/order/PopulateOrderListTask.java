/*
 * UI-thread task posted for type 7 when queryList has entries. It rebuilds orderRows with one row
 * per OrderRecord5 in queryList order, records in indexList the positions of records whose status
 * code is not 2, and appends the message to messageList once per record before showing orderRows.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderRecord5;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

class PopulateOrderListTask
    implements Runnable
{
    final QueryResultListener3 owner;
    private final String message;

    PopulateOrderListTask(QueryResultListener3 owner, String message)
    {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run()
    {
        owner.activity.orderRows.clear();
        // indexList is cleared along with orderRows so its positions refer only to this pass over
        // queryList.
        owner.activity.indexList.clear();
        // Starts at -1 and is incremented first in the loop, so the first record is position 0;
        // e.g. status codes 2, 1, 2, 0 leave indexList holding "1" and "3".
        int index = -1;
        for (OrderRecord5 record : TradeService.queryList) {
        	index ++;
        	if (record.getStatusCode() != 2) {
        		owner.activity.indexList.add(String.valueOf(index));
        	}
        	// Both branches build the same row; in this one the flag passed to typeText is false,
        	// since a record type of 0 never equals the character '3' (51).
        	if (record.getRecordType() == 0) {
        		// The time is hour then ":" then the minute padded to two digits, so 9:05 appears
        		// as "…:05". A buy or sell quantity of zero appears as "---".
        		owner.activity.orderRows.add(new OrderRecord(Formatter.formatDateByStyle(record.getEntryDate(), DateFormat.M_D), new StringBuilder(String.valueOf(owner.activity.typeText(record.getAccountType(), record.getRecordType() == '3'))).append(owner.activity.codeText(record.getSide())).toString(), String.valueOf(record.getQuantity()), record.getMessage(), new StringBuilder(String.valueOf(Formatter.formatTime(record.getTimeMinutes()))).append(":").append(String.format("%02d", record.getTimeSeconds())).toString(), record.getOrderNo(), owner.activity.describeStatus(owner.activity, record.getStatus()), new StringBuilder(String.valueOf(owner.activity.getResources().getString(ResourceIds2.touchView_deal))).append(record.getDealtQuantity() == 0 ? "---" : String.valueOf(record.getDealtQuantity())).append(owner.activity.getResources().getString(ResourceIds2.minus)).append(record.getRemainingQuantity() == 0 ? "---" : String.valueOf(record.getRemainingQuantity())).toString()));
        	} else {
        		// The last column joins touchView_deal, the dealt quantity, the minus text and the
        		// remaining quantity; e.g. dealt 0 and remaining 500 give the deal text, "---",
        		// the minus text, then "500".
        		owner.activity.orderRows.add(new OrderRecord(Formatter.formatDateByStyle(record.getEntryDate(), DateFormat.M_D), new StringBuilder(String.valueOf(owner.activity.typeText(record.getAccountType(), record.getRecordType() == '3'))).append(owner.activity.codeText(record.getSide())).toString(), String.valueOf(record.getQuantity()), record.getMessage(), new StringBuilder(String.valueOf(Formatter.formatTime(record.getTimeMinutes()))).append(":").append(String.format("%02d", record.getTimeSeconds())).toString(), record.getOrderNo(), owner.activity.describeStatus(owner.activity, record.getStatus()), new StringBuilder(String.valueOf(owner.activity.getResources().getString(ResourceIds2.touchView_deal))).append(record.getDealtQuantity() == 0 ? "---" : String.valueOf(record.getDealtQuantity())).append(owner.activity.getResources().getString(ResourceIds2.minus)).append(record.getRemainingQuantity() == 0 ? "---" : String.valueOf(record.getRemainingQuantity())).toString()));
        	}
        	// messageList is not cleared in this task, so each result adds one copy of the message
        	// per record to whatever earlier results left.
        	owner.activity.messageList.add(this.message);
        }
        // The toast shows if queryList is empty by the time this runs on the UI thread.
        if (TradeService.queryList.size() == 0) {
            ToastHelper.showToast(owner.activity.context, owner.activity.getResources().getString(ResourceIds2.nodata));
        }
        // Once the rows are built, the adapter is pointed at orderRows and told they changed.
        owner.activity.displayedList = owner.activity.orderRows;
        owner.activity.adapter.notifyDataSetChanged();
    }
}
