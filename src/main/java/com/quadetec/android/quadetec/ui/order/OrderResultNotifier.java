/*
 * Refreshes the list once results arrive. It shows a no-data toast when queryResults is empty,
 * redraws the adapter, then shows the given message as a second toast if it is non-empty.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class OrderResultNotifier implements Runnable {
    final OrderResultHandler outer;
    private final String msg;
	
	OrderResultNotifier(OrderResultHandler outer, String msg) {
        this.outer = outer;
        this.msg = msg;
	}
	
	public void run() {
        if (OrderManager.queryResults.size() == 0) {
        	 ToastHelper.showToast(outer.outer,
                     outer.outer.getResources().getString(ResourceIds2.nodata));
        }
        
        outer.outer.listAdapter.notifyDataSetChanged();
        
        // msg must not be null; an empty string means no extra toast.
        if (msg.length() > 0) {
            ToastHelper.showToast(outer.outer,msg);
        }
    }

}
