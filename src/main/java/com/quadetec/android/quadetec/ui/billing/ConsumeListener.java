/*
 * Handles the end of consuming a purchase. Success shows the purchaseSuccess message and failure
 * shows errorConsuming followed by the result text; both paths then call onSetupResult(false).
 * PurchaseRestoreRunnable and PurchaseSuccessRunnable hand this listener to consumeAsync after
 * server verification succeeds.
 */
package com.quadetec.android.quadetec.ui.billing;

import android.util.Log;

import com.quadetec.android.quadetec.data.error.BillingResult;
import com.quadetec.android.quadetec.data.error.ConsumeCompletionListener;
import com.quadetec.android.quadetec.data.error.Purchase;
import com.quadetec.android.resources.ResourceIds2;

class ConsumeListener implements ConsumeCompletionListener
{
	final BillingActivity activity;

	ConsumeListener(final BillingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, BillingResult result)
	{
		Log.d("BillingActivity", "Consumption finished. Purchase: " + purchase + ", result: " + result);
		if (result.isSuccess())
		{
			Log.d("BillingActivity", "Consumption successful. Provisioning.");
			activity.showAddActionDialog(activity.getResources().getString(ResourceIds2.purchaseSuccess));
		}
		else
		{
			activity.showAddActionDialog(activity.getResources().getString(ResourceIds2.errorConsuming) + result);
		}
		activity.onSetupResult(false);
		Log.d("BillingActivity", "End consumption flow.");
	}
}
