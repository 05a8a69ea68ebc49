/*
 * Runs when the user confirms the delete dialog. It picks one request from Order.resumeCount,
 * Quadetec.adPending() and the activity's queryType, then shows a cancelable wait dialog and
 * clears the activity's selection lists. When resumeCount is 0, StockQueryClickListener has
 * already loaded the chosen order into OrderForm before this dialog opens.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class DeleteOrderConfirmListener2 implements android.content.DialogInterface.OnClickListener
{
    final StockQueryClickListener parentListener;

    DeleteOrderConfirmListener2(StockQueryClickListener stockqueryclicklistener)
    {
        parentListener = stockqueryclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // resumeCount 0, 1 and 4 each map to a fixed request; any other value falls through to the
        // FutureOrders branch at the end.
        if(Order.resumeCount == 0)
            TradeService.requestBalance();
        else
        if(Order.resumeCount == 1)
        {
            if(Quadetec.adPending())
            {
                // queryType 7 is set when the fourth entry of the query picker is chosen; the
                // alternate request is used only in that case and only while adPending() is true.
                if(parentListener.activity.queryType == 7)
                    RequestManager.requestSummaryAlt();
                else
                    RequestManager.requestSummary();
            } else
            {
                RequestManager.requestSummary();
            }
        } else
        if(Order.resumeCount == 4)
            OrderManager.requestOrderHistory();
        else
        if(Quadetec.adPending())
        {
            if(parentListener.activity.queryType == 7)
                FutureOrders.queryOrderStatus();
            else
                FutureOrders.placeOrder();
        } else
        {
            FutureOrders.placeOrder();
        }
        // The wait dialog goes into the activity's loadingDialog field, replacing any earlier
        // reference.
        String s = parentListener.activity.getResources().getString(ResourceIds2.deleting_wait);
        parentListener.activity.loadingDialog = LoadingDialog.showIndeterminateCancelable(parentListener.activity.context, "", s, true, true);
        // The three selection lists are emptied right after the request is sent, and
        // notifyDataSetChanged makes the list redraw from that emptied state.
        parentListener.activity.selectedKeys.clear();
        parentListener.activity.selectedItems.clear();
        parentListener.activity.selectedMessages.clear();
        parentListener.activity.listAdapter.notifyDataSetChanged();
    }
}
