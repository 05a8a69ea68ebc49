/*
 * On every data change it posts a NoOpRunnable to the activity's UI thread; that runnable's run
 * does nothing, so no view changes here.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.chain.DataRefreshListener;

class InventoryDataListener implements DataRefreshListener
{
	final InventoryManagementActivity activity;
    InventoryDataListener(InventoryManagementActivity inventoryManagementActivity)
    {
    	activity = inventoryManagementActivity;
    }
	@Override
	public void onDataChanged() {
		activity.runOnUiThread(new NoOpRunnable(this));
	}

}
