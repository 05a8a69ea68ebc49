/*
 * Handles the end of an order-detail query without rebuilding rows. If TradeService.queryList is
 * empty, it warns the user, clears pendingOrderList and notifies orderListAdapter so stale rows
 * disappear. It then shows message when it is non-empty. Outside the compact layout it also runs
 * the same one-time first-load step as OrderDetailRefresher: wait dialog, clear firstLoad, request
 * holdings.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class OrderDetailResultNotifier implements Runnable
{
    final OrderQueryResultCallback outer;
    private final String message;

    OrderDetailResultNotifier(OrderQueryResultCallback outer, String message)
    {
        this.outer = outer;
        this.message = message;
    }

    public void run()
    {
        if (TradeService.queryList.size() == 0)
        {
            ToastHelper.showToast(outer.activity, Quadetec.getAppContext().getString(ResourceIds2.nodata));
            OrderQueryActivity.pendingOrderList.clear();
            outer.activity.orderListAdapter.notifyDataSetChanged();
        }

        // An empty message shows no second toast. A null message would throw here.
        if (message.length() > 0)
        {
            ToastHelper.showToast(outer.activity, message);
        }

        // Also runs when the list was empty, so the holdings query still starts on first load.
        if (!Quadetec.isCompactLayout() && outer.activity.firstLoad)
        {
             outer.activity.waitDialog = LoadingDialog.showIndeterminateCancelable(outer.activity, "", Quadetec.getAppContext().getString(ResourceIds2.Query_unit_wait), true, true);
             outer.activity.firstLoad= false;
             TradeService.requestHoldingsQuery();
        }
    }
}
