/*
 * Calls the activity's refreshInventory each time the timer fires, on the Timer's background
 * thread and not on the UI thread.
 */
package com.quadetec.android.quadetec.ui.order_new;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask
{
	final InventoryManagementActivity activity;
	RefreshTimerTask(InventoryManagementActivity inventoryManagementActivity)
    {
		activity = inventoryManagementActivity;
    }
	@Override
	public void run() {
		activity.refreshInventory();
	}

}
