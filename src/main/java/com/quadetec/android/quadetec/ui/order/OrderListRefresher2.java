/*
 * When the detail list is empty, clears the displayed rows and notifies the adapter so the list
 * redraws empty. It then shows the given message as a toast unless that message is an empty
 * string.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class OrderListRefresher2 implements Runnable 
{
	final OrderQueryCallback owner;
	private final String message;
	OrderListRefresher2(OrderQueryCallback callback, String s)
	{
		owner = callback;
		message = s;
	}

	@Override
    public void run()
    {
        if (RequestManager.detailRecords.size() == 0)
        {
        	OrderQueryActivity.selectedSymbols.clear();
        	owner.activity.orderListAdapter.notifyDataSetChanged();
        }
        
        
        if (message.length() > 0)
            ToastHelper.showToast(owner.activity, message);
    }

}
