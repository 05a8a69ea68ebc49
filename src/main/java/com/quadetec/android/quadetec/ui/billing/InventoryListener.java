/*
 * Receives the inventory query result and handles it on a new thread, because
 * InventoryQueryRunnable calls verifyPurchase, which blocks on network I/O.
 */
package com.quadetec.android.quadetec.ui.billing;

import com.quadetec.android.quadetec.data.error.BillingResult;
import com.quadetec.android.quadetec.data.error.Inventory;
import com.quadetec.android.quadetec.data.error.InventoryCompletionListener;

class InventoryListener implements InventoryCompletionListener
{
	final BillingActivity activity;

	InventoryListener(final BillingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onQueryInventoryFinished(final BillingResult result, final Inventory inventory)
	{
		new Thread(new InventoryQueryRunnable(this, result, inventory)).start();
	}
}
