/*
 * UI-thread task posted for type 11 when pendingList has entries. It rebuilds stockRows with one
 * row per OrderInfo, then points displayedList at stockRows and redraws the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderInfo;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

class PopulateSimpleDealListTask
    implements Runnable
{

    final QueryResultListener3 owner;

    PopulateSimpleDealListTask(QueryResultListener3 owner)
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
                // A non-empty note gives the full row of account, name, getBrokerId divided by 100
                // as a price (250 is formatted from 2.5), time and type; an empty note gives only
                // account and time.
                if(info.getNote().length() > 0)
                {
                    owner.activity.stockRows.add(new OrderRecord(info.getAccount(), info.getName(), Formatter.formatPriceDouble(info.getBrokerId() / 100.0, false), info.getTime(), "", String.valueOf(info.getType()), "", ""));
                    continue;
                }
                owner.activity.stockRows.add(new OrderRecord(info.getAccount(), "", "", info.getTime(), "", "", "", ""));
            }
            catch(Exception e)
            {
                // If the note check or row throws, the full row is attempted anyway, so a failed
                // note check does not fall back to the short row.
                owner.activity.stockRows.add(new OrderRecord(info.getAccount(), info.getName(), Formatter.formatPriceDouble(info.getBrokerId() / 100.0, false), info.getTime(), "", String.valueOf(info.getType()), "", ""));
            }
        }

        if(TradeService.pendingList.size() == 0)
            ToastHelper.showToast(owner.activity.context, owner.activity.getResources().getString(ResourceIds2.nodata));
        owner.activity.displayedList = owner.activity.stockRows;
        owner.activity.adapter.notifyDataSetChanged();
    }
}
