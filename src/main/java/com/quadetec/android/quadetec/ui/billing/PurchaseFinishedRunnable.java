/*
 * Worker-thread handling of a finished purchase. A failed result, or a payload that does not match
 * the account, ends the flow with onSetupResult(false). Otherwise the purchase is verified with
 * the server off the UI thread, and PurchaseSuccessRunnable takes the outcome back to the UI
 * thread to consume it or show the reason phrase.
 */
package com.quadetec.android.quadetec.ui.billing;

import android.util.Log;

import com.quadetec.android.quadetec.data.error.BillingResult;
import com.quadetec.android.quadetec.data.error.Purchase;

class PurchaseFinishedRunnable implements Runnable
{
	final PurchaseListener parent;
	private final BillingResult result;
	private final Purchase purchase;

	PurchaseFinishedRunnable(final PurchaseListener parent, final BillingResult result, final Purchase purchase)
	{
		this.parent = parent;
		this.result = result;
		this.purchase = purchase;
	}

	@Override
	public void run()
	{
		Log.d("BillingActivity", "Purchase finished: " + result + ", purchase: " + purchase);
		if (result.isFailure())
		{
			Log.d("BillingActivity", "Error purchasing: " + result);
			this.parent.activity.onSetupResult(false);
			return;
		}

		if (!this.parent.activity.isPurchaseForAccount(purchase))
		{
			Log.d("BillingActivity", "Error purchasing. Authenticity verification failed.");
			this.parent.activity.onSetupResult(false);
			return;
		}

		Log.d("BillingActivity", "Purchase successful.");
		boolean sucess = this.parent.activity.verifyPurchase(purchase);
		this.parent.activity.runOnUiThread(new PurchaseSuccessRunnable(this, sucess, purchase));
	}
}
