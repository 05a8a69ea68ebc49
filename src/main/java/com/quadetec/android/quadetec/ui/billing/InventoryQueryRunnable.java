/*
 * Runs on a worker thread after an inventory query; a failed query shows failedQuery plus the
 * result. Otherwise skuList is scanned in order, and the first owned purchase whose payload
 * matches the account is verified with the server. PurchaseRestoreRunnable then runs on the UI
 * thread to consume it or show the server reason, and any later SKUs wait for another query.
 * onSetupResult(false) is reached only when no purchase matched.
 */
package com.quadetec.android.quadetec.ui.billing;

import android.util.Log;

import com.quadetec.android.quadetec.data.error.BillingResult;
import com.quadetec.android.quadetec.data.error.Inventory;
import com.quadetec.android.quadetec.data.error.Purchase;
import com.quadetec.android.resources.ResourceIds2;

class InventoryQueryRunnable implements Runnable
{
	final InventoryListener listener;
	private final BillingResult result;
	private final Inventory inventory;

	InventoryQueryRunnable(final InventoryListener listener, final BillingResult result, final Inventory inventory)
	{
		this.listener = listener;
		this.result = result;
		this.inventory = inventory;
	}

	@Override
	public void run()
	{
		Log.d("BillingActivity", "Query inventory finished.");
		if (result.isFailure())
		{
			listener.activity.showAddActionDialog(listener.activity.getResources().getString(ResourceIds2.failedQuery) + result);
			return;
		}
		Log.d("BillingActivity", "Query inventory was successful.");

		for (int i = 0; i < listener.activity.skuList.length; i++)
		{
			Purchase purchase = inventory.getPurchase(listener.activity.skuList[i]);
			if ((purchase != null) && (listener.activity.isPurchaseForAccount(purchase)))
			{
				boolean responseMsg = listener.activity.verifyPurchase(purchase);
				listener.activity.runOnUiThread(new PurchaseRestoreRunnable(this, responseMsg, inventory, i));
				return;
			}
		}
		listener.activity.onSetupResult(false);
		Log.d("BillingActivity", "Initial inventory query finished; enabling main UI.");
	}
}
