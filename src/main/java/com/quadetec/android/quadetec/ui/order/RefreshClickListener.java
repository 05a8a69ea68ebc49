/*
 * Resets the order-submit form on click. It first registers the activity's stock record with
 * StockRecord and its commodity key with CommodityData, then calls resetForm.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.tick.StockRecord;

class RefreshClickListener implements View.OnClickListener
{
    final OrderSubmitActivity activity;
    
    RefreshClickListener(OrderSubmitActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View view)
    {
        StockRecord.setItemListener(activity. stockRecord);
        CommodityData.setClearListener(activity. commodityKey);
        
        // The form is reset only after both listeners are registered.
        activity.resetForm();
    }
}
