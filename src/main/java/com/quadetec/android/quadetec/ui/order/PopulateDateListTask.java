/*
 * UI-thread task posted for type 13 when pendingList has entries. It rebuilds stockRows with one
 * row per OrderInfo, formatting getQuantity and getVolume as Y_M_D2 dates beside getTime, then
 * points displayedList at stockRows and redraws.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderInfo;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

class PopulateDateListTask
    implements Runnable
{

    final QueryResultListener3 owner;

    PopulateDateListTask(QueryResultListener3 owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.activity.stockRows.clear();
        for(OrderInfo info : TradeService.pendingList)
        {
            try
            {
                owner.activity.stockRows.add(new OrderRecord(Formatter.formatDateByStyle(info.getQuantity(), DateFormat.Y_M_D2), Formatter.formatDateByStyle(info.getVolume(), DateFormat.Y_M_D2), info.getTime(), "", "", "", "", ""));
            }
            catch(Exception e)
            {
                // A row that fails to format becomes an all-blank row, so stockRows keeps one row
                // per pendingList entry; e.g. three entries with one failure give three rows, one
                // of them blank.
                owner.activity.stockRows.add(new OrderRecord("", "", "", "", "", "", "", ""));
            }
        }

        if(TradeService.pendingList.size() == 0)
            ToastHelper.showToast(owner.activity.context, owner.activity.getResources().getString(ResourceIds2.nodata));
        owner.activity.displayedList = owner.activity.stockRows;
        owner.activity.adapter.notifyDataSetChanged();
    }
}
