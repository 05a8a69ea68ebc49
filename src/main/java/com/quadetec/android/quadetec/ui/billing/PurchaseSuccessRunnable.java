/*
 * UI-thread step after a new purchase has been verified. A verified purchase goes straight to
 * consumeAsync with ConsumeListener; otherwise the saved server reason phrase is shown.
 */
package com.quadetec.android.quadetec.ui.billing;

import com.quadetec.android.quadetec.data.error.Purchase;

class PurchaseSuccessRunnable implements Runnable
{
	final PurchaseFinishedRunnable parent;
	private final boolean success;
	private final Purchase purchase;

	PurchaseSuccessRunnable(final PurchaseFinishedRunnable parent, final boolean success, final Purchase purchase)
	{
		this.parent = parent;
		this.success = success;
		this.purchase = purchase;
	}

	@Override
	public void run()
	{
		if (success)
			parent.parent.activity.billingHelper.consumeAsync(purchase, parent.parent.activity.consumeFinishedListener);
		else
			parent.parent.activity.showAddActionDialog(parent.parent.activity.responseMessage);
	}
}
