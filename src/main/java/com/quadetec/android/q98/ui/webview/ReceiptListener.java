package com.quadetec.android.q98.ui.webview;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.error.BillingResult;
import com.quadetec.android.quadetec.data.error.ConsumeCompletionListener;
import com.quadetec.android.quadetec.data.error.Purchase;
import com.quadetec.android.quadetec.data.format.AppPreferences;

/**
 * End of consuming a verified purchase: the connection is made again so the server's new expiry
 * date takes effect (as the page's card.ok does); a failure shows its message.
 */
class ReceiptListener implements ConsumeCompletionListener {

	final WebViewActivity activity;

	ReceiptListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, BillingResult result) {
		if (result.isFailure()) {
			activity.queryActionType(result.getMessage());
			return;
		}
		AppPreferences.getInstance(activity).setConnectionState(0);
		if (Client.isLoggedIn())
			Client.reconnectAfter(100);
		else
			Client.connect();
	}
}
