/*
 * UI-thread task posted for type 10 when pendingList has entries. It rebuilds stockRows from
 * pendingList, choosing one of three row layouts per OrderInfo, then points displayedList at
 * stockRows and redraws the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderInfo;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

class PopulateDealListTask
    implements Runnable
{

    final QueryResultListener3 owner;

    PopulateDealListTask(QueryResultListener3 owner)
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
                // A positive getQuantity gives the full row: M_D date, account, name, time, type,
                // getBrokerId divided by 100 as a price (12345 is formatted from 123.45) and
                // getRef; zero or less gives a row of only account and time.
                if(info.getQuantity() > 0)
                {
                    owner.activity.stockRows.add(new OrderRecord(Formatter.formatDateByStyle(info.getQuantity(), DateFormat.M_D), info.getAccount(), info.getName(), info.getTime(), "", String.valueOf(info.getType()), Formatter.formatPriceDouble(info.getBrokerId() / 100.0, false), info.getRef()));
                    continue;
                }
                owner.activity.stockRows.add(new OrderRecord(info.getAccount(), "", "", info.getTime(), "", "", "", ""));
            }
            catch(Exception e)
            {
                try
                {
                    // If the full row throws, this second layout is tried: getType divided by 1000
                    // in integer arithmetic (12345 gives 12), a time of formatTime(getVolume) plus
                    // ":" plus the lot size, and formatLevel called with 0 and the type.
                    owner.activity.stockRows.add(new OrderRecord(Formatter.formatDateByStyle(info.getQuantity(), DateFormat.M_D), info.getName(), String.valueOf(info.getPrice()), String.valueOf(info.getType() / 1000), new StringBuilder(String.valueOf(Formatter.formatTime(info.getVolume()))).append(":").append(new Integer(info.getLotSize()).toString()).toString(), info.getAccount(), Formatter.formatPriceDouble(info.getBrokerId() / 100.0, false), owner.activity.formatLevel(new Integer("0").intValue(), info.getType())));
                }
                catch(Exception fallbackException)
                {
                    // When the second layout also throws, the row falls back to account and time,
                    // so each entry still yields exactly one row.
                    owner.activity.stockRows.add(new OrderRecord(info.getAccount(), "", "", info.getTime(), "", "", "", ""));
                }
            }
        }

        if(TradeService.pendingList.size() == 0)
            ToastHelper.showToast(owner.activity.context, owner.activity.getResources().getString(ResourceIds2.nodata));
        owner.activity.displayedList = owner.activity.stockRows;
        owner.activity.adapter.notifyDataSetChanged();
    }
}
