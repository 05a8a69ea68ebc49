package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderInfo;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

/**
 * Builds deal rows from pendingList for query type 10.
 */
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
        for(OrderInfo localOrderInfo3 : TradeService.pendingList)
        {
            try
            {
                // Records with a positive quantity get a full row. The others get a row with only
                // account and time.
                if(localOrderInfo3.getQuantity() > 0)
                {
                    // The quantity is formatted as an M_D date. brokerId is divided by 100, so
                    // 12345 shows as 123.45.
                    owner.activity.stockRows.add(new OrderRecord(Formatter.formatDateByStyle(localOrderInfo3.getQuantity(), DateFormat.M_D), localOrderInfo3.getAccount(), localOrderInfo3.getName(), localOrderInfo3.getTime(), "", String.valueOf(localOrderInfo3.getType()), Formatter.formatPriceDouble(localOrderInfo3.getBrokerId() / 100.0, false), localOrderInfo3.getRef()));
                    continue;
                }
                owner.activity.stockRows.add(new OrderRecord(localOrderInfo3.getAccount(), "", "", localOrderInfo3.getTime(), "", "", "", ""));
            }
            catch(Exception localException)
            {
                // Type divided by 1000 uses integer division, so 2500 gives "2". The minute slot
                // uses getCount.
                try
                {
                    owner.activity.stockRows.add(new OrderRecord(Formatter.formatDateByStyle(localOrderInfo3.getQuantity(), DateFormat.M_D), localOrderInfo3.getName(), String.valueOf(localOrderInfo3.getPrice()), String.valueOf(localOrderInfo3.getType() / 1000), new StringBuilder(String.valueOf(Formatter.formatTime(localOrderInfo3.getVolume()))).append(":").append(new Integer(localOrderInfo3.getLotSize()).toString()).toString(), localOrderInfo3.getAccount(), Formatter.formatPriceDouble(localOrderInfo3.getBrokerId() / 100.0, false), owner.activity.formatLevel(new Integer("0").intValue(), localOrderInfo3.getType())));
                }
                catch(Exception fallbackException)
                {
                    owner.activity.stockRows.add(new OrderRecord(localOrderInfo3.getAccount(), "", "", localOrderInfo3.getTime(), "", "", "", ""));
                }
            }
        }

        // Inside this task pendingList was non-empty when posted, so this only catches a list
        // emptied in between.
        if(TradeService.pendingList.size() == 0)
            ToastHelper.showToast(owner.activity.context, owner.activity.getResources().getString(ResourceIds2.nodata));
        owner.activity.displayedList = owner.activity.stockRows;
        owner.activity.adapter.notifyDataSetChanged();
    }
}
