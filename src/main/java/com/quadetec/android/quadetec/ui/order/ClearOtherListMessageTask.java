/*
 * UI-thread task posted for type 13 when pendingList is empty: it toasts the no-data text and any
 * non-empty message, then empties stockRows.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ClearOtherListMessageTask
    implements Runnable
{

    final QueryResultListener3 owner;
    private final String message;

    ClearOtherListMessageTask(QueryResultListener3 owner, String message)
    {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run()
    {
        // Checks pendingList, on which type 13 is routed, so the toast follows
        // pendingList's state.
        if((TradeService.pendingList.size()) == 0)
        	ToastHelper.showToast(owner.activity.context, owner.activity.getResources().getString(ResourceIds2.nodata));
        if(this.message.length() > 0)
        	ToastHelper.showToast(owner.activity.context, this.message);
        // stockRows is cleared even when displayedList points at another list;
        // notifyDataSetChanged then redraws whatever displayedList holds, which the listener's
        // earlier posted clear has already emptied.
        owner.activity.stockRows.clear();
        owner.activity.adapter.notifyDataSetChanged();
    }
}
