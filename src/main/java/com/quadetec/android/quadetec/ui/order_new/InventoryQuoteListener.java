/*
 * On every quote update it posts a NotifyAdapterRunnable to the activity's UI thread. The updated
 * PortfolioEntry is not passed on, so the runnable cannot depend on which entry changed.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class InventoryQuoteListener implements ItemUpdatedListener
{
	final InventoryManagementActivity activity; 
    InventoryQuoteListener(InventoryManagementActivity inventoryManagementActivity)
    {
    	activity = inventoryManagementActivity;
    }
	@Override
	public void onItemUpdated(PortfolioEntry portfolioentry) {
		activity.runOnUiThread(new NotifyAdapterRunnable(this));
	}

}
