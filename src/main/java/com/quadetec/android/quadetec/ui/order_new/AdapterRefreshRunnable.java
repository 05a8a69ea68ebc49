/*
 * Calls notifyDataSetChanged on activity.adapter, which Android requires on the main thread, so
 * the list redraws its rows from current data.
 */
package com.quadetec.android.quadetec.ui.order_new;

class AdapterRefreshRunnable implements Runnable
{
	final InventoryManagementActivity activity; 
	AdapterRefreshRunnable(InventoryManagementActivity inventoryManagementActivity)
    {
    	activity = inventoryManagementActivity;
    }
	@Override
	public void run() {
		activity.adapter.notifyDataSetChanged();
		
	}

}
