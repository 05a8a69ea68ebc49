/*
 * Handles the end of a pending-order query without rebuilding rows. If TradeService.pendingList is
 * empty, it warns the user, clears queryResultList and notifies orderListAdapter so the screen
 * drops stale rows. It then shows message when it is non-empty. Unlike the detail notifier, it
 * starts no holdings query.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class OrderSummaryResultNotifier implements Runnable
{
    final OrderQueryResultCallback outer;
    private final String message;

    OrderSummaryResultNotifier(OrderQueryResultCallback outer, String message)
    {
        this.outer = outer;
        this.message = message;
    }

    public void run()
    {
        if (TradeService.pendingList.size() == 0)
        {
            ToastHelper.showToast(outer.activity, Quadetec.getAppContext().getString(ResourceIds2.nodata));
            OrderQueryActivity.queryResultList.clear();
            outer.activity.orderListAdapter.notifyDataSetChanged();
        }

        // An empty message shows no second toast. A null message would throw here.
        if (message.length() > 0)
        {
            ToastHelper.showToast(outer.activity, message);
        }
    }
}
