package com.quadetec.android.q98.ui.webview;

import android.util.Log;

import com.quadetec.android.quadetec.data.error.BillingResult;
import com.quadetec.android.quadetec.data.error.SetupListener;

/**
 * End of the billing setup: on success billing is marked ready and the product ids are asked
 * from the payment server.
 */
class RegisterCallback implements SetupListener {

	final WebViewActivity activity;

	RegisterCallback(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSetupFinished(BillingResult result) {
		if (!result.isSuccess()) {
			Log.d("WebViewActivity", "billing setup failed: " + result.getMessage());
			return;
		}
		activity.billingReady = true;
		activity.queryProducts();
	}
}
