/*
 * UI-thread step after a purchase found in the inventory has been verified. On success it fetches
 * that purchase again by skuList[index] and consumes it with the activity's consume listener; on
 * failure it shows the last server reason phrase.
 */
package com.quadetec.android.quadetec.ui.billing;

import com.quadetec.android.quadetec.data.error.Inventory;

class PurchaseRestoreRunnable implements Runnable
{
	final InventoryQueryRunnable parent;
	private final boolean success;
	private final Inventory inventory;
	private final int index;

	PurchaseRestoreRunnable(final InventoryQueryRunnable parent, final boolean success, final Inventory inventory, final int index)
	{
		this.parent = parent;
		this.success = success;
		this.inventory = inventory;
		this.index = index;
	}

	@Override
	public void run()
	{
		if (success)
			parent.listener.activity.billingHelper.consumeAsync(inventory.getPurchase(parent.listener.activity.skuList[index]), parent.listener.activity.consumeFinishedListener);
		else
			parent.listener.activity.showAddActionDialog(parent.listener.activity.responseMessage);
	}
}
