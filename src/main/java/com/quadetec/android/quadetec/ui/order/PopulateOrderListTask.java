package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderRecord5;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

/**
 * Builds order rows from queryList for query type 7 and records which positions are not in status
 * 2.
 */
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
        owner.activity.indexList.clear();
        // Starts at -1 so the first increment gives index 0, matching each record's position in
        // queryList.
        int index = -1;
        for (OrderRecord5 localOrderRecord2 : TradeService.queryList) {
        	index ++;
        	// indexList keeps positions as strings. For example, statuses [2, 0, 1] give ["1",
        	// "2"].
        	if (localOrderRecord2.getStatusCode() != 2) {
        		owner.activity.indexList.add(String.valueOf(index));
        	}
        	// Both branches build the same row, so kind has no effect on the output yet.
        	if (localOrderRecord2.getRecordType() == 0) {
        		// The time is hour then ":" then the minute padded to two digits, so 9:05 appears
        		// as "…:05". A buy or sell quantity of zero appears as "---".
        		owner.activity.orderRows.add(new OrderRecord(Formatter.formatDateByStyle(localOrderRecord2.getEntryDate(), DateFormat.M_D), new StringBuilder(String.valueOf(owner.activity.typeText(localOrderRecord2.getAccountType(), localOrderRecord2.getRecordType() == '3'))).append(owner.activity.codeText(localOrderRecord2.getSide())).toString(), String.valueOf(localOrderRecord2.getQuantity()), localOrderRecord2.getMessage(), new StringBuilder(String.valueOf(Formatter.formatTime(localOrderRecord2.getTimeMinutes()))).append(":").append(String.format("%02d", localOrderRecord2.getTimeSeconds())).toString(), localOrderRecord2.getOrderNo(), owner.activity.describeStatus(owner.activity, localOrderRecord2.getStatus()), new StringBuilder(String.valueOf(owner.activity.getResources().getString(ResourceIds2.touchView_deal))).append(localOrderRecord2.getDealtQuantity() == 0 ? "---" : String.valueOf(localOrderRecord2.getDealtQuantity())).append(owner.activity.getResources().getString(ResourceIds2.minus)).append(localOrderRecord2.getRemainingQuantity() == 0 ? "---" : String.valueOf(localOrderRecord2.getRemainingQuantity())).toString()));
        	} else {
        		owner.activity.orderRows.add(new OrderRecord(Formatter.formatDateByStyle(localOrderRecord2.getEntryDate(), DateFormat.M_D), new StringBuilder(String.valueOf(owner.activity.typeText(localOrderRecord2.getAccountType(), localOrderRecord2.getRecordType() == '3'))).append(owner.activity.codeText(localOrderRecord2.getSide())).toString(), String.valueOf(localOrderRecord2.getQuantity()), localOrderRecord2.getMessage(), new StringBuilder(String.valueOf(Formatter.formatTime(localOrderRecord2.getTimeMinutes()))).append(":").append(String.format("%02d", localOrderRecord2.getTimeSeconds())).toString(), localOrderRecord2.getOrderNo(), owner.activity.describeStatus(owner.activity, localOrderRecord2.getStatus()), new StringBuilder(String.valueOf(owner.activity.getResources().getString(ResourceIds2.touchView_deal))).append(localOrderRecord2.getDealtQuantity() == 0 ? "---" : String.valueOf(localOrderRecord2.getDealtQuantity())).append(owner.activity.getResources().getString(ResourceIds2.minus)).append(localOrderRecord2.getRemainingQuantity() == 0 ? "---" : String.valueOf(localOrderRecord2.getRemainingQuantity())).toString()));
        	}
        	// One copy of the message is added per record, so messageList grows with queryList.
        	owner.activity.messageList.add(this.message);
        	// Inside the loop queryList is non-empty, so this toast cannot fire here.
        	if (TradeService.queryList.size() == 0) {
        		ToastHelper.showToast(owner.activity.context, owner.activity.getResources().getString(ResourceIds2.nodata));
        	}
        	// Runs on every pass of the loop. After the last record the adapter is pointing at
        	// orderRows.
        	owner.activity.displayedList = owner.activity.orderRows;
        	owner.activity.adapter.notifyDataSetChanged();
        }
    }
}
