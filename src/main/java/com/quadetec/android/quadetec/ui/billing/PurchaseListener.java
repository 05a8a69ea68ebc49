/*
 * Receives the purchase flow result and hands it to PurchaseFinishedRunnable on a new thread,
 * because that runnable calls the blocking verifyPurchase.
 */
package com.quadetec.android.quadetec.ui.billing;

import com.quadetec.android.quadetec.data.error.BillingResult;
import com.quadetec.android.quadetec.data.error.Purchase;
import com.quadetec.android.quadetec.data.error.PurchaseCompletionListener;

class PurchaseListener implements PurchaseCompletionListener
{
	final BillingActivity activity;

	PurchaseListener(final BillingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPurchaseFinished(final BillingResult result, final Purchase purchase)
	{
		new Thread(new PurchaseFinishedRunnable(this, result, purchase)).start();
	}
}
