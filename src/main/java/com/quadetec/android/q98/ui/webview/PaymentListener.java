package com.quadetec.android.q98.ui.webview;

import com.quadetec.android.quadetec.data.error.BillingResult;
import com.quadetec.android.quadetec.data.error.Purchase;
import com.quadetec.android.quadetec.data.error.PurchaseCompletionListener;

/**
 * End of a purchase: a purchase made for the current account has its receipt verified by the
 * payment server (off the main thread) and is then consumed; a failed one shows its message.
 */
class PaymentListener implements PurchaseCompletionListener {

	final WebViewActivity activity;

	PaymentListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPurchaseFinished(BillingResult result, final Purchase purchase) {
		if (result.isFailure()) {
			activity.queryActionType(result.getMessage());
			return;
		}
		if (!activity.isCurrentAccount(purchase))
			return;
		new Thread(new Runnable() {
			public void run() {
				if (activity.verifyReceipt(purchase) && activity.billing != null)
					activity.billing.consumeAsync(purchase, activity.paymentListener);
			}
		}).start();
	}
}
