/*
 * Handles the billing inventory answer for the ids PurchaseCallback asked about. A failure shows
 * its message; a success stores the inventory on the activity and pushes it to the page.
 */
package com.quadetec.android.q98.ui.webview;

import com.quadetec.android.quadetec.data.error.BillingResult;
import com.quadetec.android.quadetec.data.error.Inventory;
import com.quadetec.android.quadetec.data.error.InventoryCompletionListener;

/**
 * Billing's product details: they are kept as the product store and shown on the page.
 */
class PurchaseListener implements InventoryCompletionListener {

	final WebViewActivity activity;

	PurchaseListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
		if (result.isFailure()) {
			activity.queryActionType(result.getMessage());
			return;
		}
		// productStore is assigned before the posted update runs, so sendProductsToPage reads the
		// new inventory on the UI thread.
		activity.productStore = inventory;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.sendProductsToPage();
			}
		});
	}
}
