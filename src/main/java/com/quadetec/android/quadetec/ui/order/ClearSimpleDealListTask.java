/*
 * UI-thread task posted for type 11 when pendingList is empty. It toasts the no-data text if
 * pendingList is still empty on the UI thread, then a non-empty message, then empties stockRows
 * and redraws, the same steps as the type 10 task.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ClearSimpleDealListTask
        implements Runnable
{
	final QueryResultListener3 owner;
	private final String message;

    ClearSimpleDealListTask(QueryResultListener3 owner, String message)
    {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run()
    {
        if((TradeService.pendingList.size() == 0))
            ToastHelper.showToast(owner.activity.context, owner.activity.getResources().getString(ResourceIds2.nodata));
        if(message.length() > 0)
            ToastHelper.showToast(owner.activity.context, message);
        owner.activity.stockRows.clear();
        owner.activity.adapter.notifyDataSetChanged();
    }
}
