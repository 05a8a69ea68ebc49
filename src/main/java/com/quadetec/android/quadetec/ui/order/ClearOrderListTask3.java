/*
 * UI-thread task posted for type 7 when queryList is empty. It toasts the no-data text if
 * queryList is still empty when it runs, then any non-empty message; an empty message adds no
 * toast. It then empties orderRows and redraws the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ClearOrderListTask3
    implements Runnable
{
    final QueryResultListener3 owner;
    private final String message;

    ClearOrderListTask3(QueryResultListener3 owner, String message)
    {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run()
    {
        if((TradeService.queryList.size() == 0))
            ToastHelper.showToast(owner.activity.context, owner.activity.getResources().getString(ResourceIds2.nodata));
        if(message.length() > 0)
            ToastHelper.showToast(owner.activity.context, message);
        owner.activity.orderRows.clear();
        owner.activity.adapter.notifyDataSetChanged();
    }
}
