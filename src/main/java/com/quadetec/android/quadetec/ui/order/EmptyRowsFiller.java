/*
 * Resets the shared pendingDates list to a row of empty strings sized for the current mode, 25
 * cells in stock mode and 23 otherwise. It then reports an empty page result and refreshes the
 * account label.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class EmptyRowsFiller implements Runnable 
{
	final OrderQueryCallback owner;
	EmptyRowsFiller(OrderQueryCallback callback)
	{
		owner = callback;
	}
    @Override
    public void run()
    {
        OrderQueryActivity.pendingDates.clear();
        // one blank cell per column of the current layout
        if(Quadetec.isStockMode()){
            for (int i=0; i<25; i++)
                OrderQueryActivity.pendingDates.add("");
        }
        else{
            for (int i=0; i<23; i++)
                OrderQueryActivity.pendingDates.add("");
        }
        
        // The no-data toast depends only on pageRecords being empty; the blank cells are added in
        // either case.
        if (RequestManager.pageRecords.size() == 0)
            ToastHelper.showToast(owner.activity, Quadetec.getAppContext().getString(ResourceIds2.nodata));
        owner.activity.updateAccountLabel();
    }

}
