/*
 * Receives query callbacks keyed by an integer id and turns each into work on the activity. Id 0
 * is an order result, ids 1 and 2 are delete and reduce, ids 3 and 4 load the order book's list
 * and detail, and id 8 only closes the loading dialog. Success and failure are posted to the UI
 * thread as separate tasks.
 */
package com.quadetec.android.quadetec.ui.order_new;

class OrderEventListener implements com.quadetec.android.quadetec.data.order.QueryCallback {
	final TradeManagementActivity activity;

	OrderEventListener(TradeManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int callbackId, boolean success, String message) {
		// Unlisted ids such as 5 are ignored; each handled id calls sendUpdateMessage after
		// closing its dialog.
		switch (callbackId) {
		case 0:
			TradeManagementActivity.progressDialog.dismiss();
			this.activity.sendUpdateMessage();

			// orderUpdated is set whether the order succeeded or failed.
			this.activity.orderUpdated = true;
			if (success) {
				this.activity.runOnUiThread(new OrderEventSuccessTask(this));
			} else {
				this.activity.runOnUiThread(new OrderEventFailureDialogTask(
						this, message));
			}
			break;
		case 1:
		case 2:
			TradeManagementActivity.progressDialog.dismiss();
			this.activity.sendUpdateMessage();
			if (success) {
				this.activity.runOnUiThread(new OrderEventActionSuccessTask(
						this, callbackId));
			} else {
				this.activity.runOnUiThread(new OrderEventActionFailedTask(
						this, callbackId, message));
			}
			break;
		case 3:
			// Ids 3 and 4 dismiss loadingDialog without a null check, so it must exist by then.
			this.activity.loadingDialog.dismiss();
			this.activity.sendUpdateMessage();
			this.activity.orderBook.loadQueryList(message);
			break;
		case 4:
			this.activity.loadingDialog.dismiss();
			this.activity.sendUpdateMessage();
			this.activity.orderBook.loadQueryDetail(message);
			break;
		case 8:
			if ((this.activity.loadingDialog != null)
					&& (this.activity.loadingDialog.isShowing())) {
				this.activity.loadingDialog.dismiss();
			}
			this.activity.sendUpdateMessage();
		}
	}
}
