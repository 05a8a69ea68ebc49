/*
 * Dispatches order callbacks by id to UI work on the activity. Id 0 places an order through
 * OrderSuccessTask or OrderFailureTask, and ids 1 and 2 delete or reduce through StatusSuccessTask
 * or StatusFailedTask. Ids 3 and 4 feed the order book's list and detail, and id 6 only closes the
 * loading dialog.
 */
package com.quadetec.android.quadetec.ui.order_new;

class OrderStatusListener implements com.quadetec.android.quadetec.data.order.OrderCallback {
	final TradeManagementActivity activity;

	OrderStatusListener(TradeManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int callbackId, boolean success, String message) {
		switch (callbackId) {
		case 0:
			// Ids 0, 1 and 2 close the static progressDialog, while ids 3 and 4 close the
			// activity's loadingDialog and assume it is non-null.
			TradeManagementActivity.progressDialog.dismiss();
			this.activity.sendUpdateMessage();
			if (success) {
				this.activity.runOnUiThread(new OrderSuccessTask(this));
			} else {
				this.activity.runOnUiThread(new OrderFailureTask(this,
						message));
			}
			break;
		case 1:
		case 2:
			TradeManagementActivity.progressDialog.dismiss();
			this.activity.sendUpdateMessage();
			if (success) {
				this.activity.runOnUiThread(new StatusSuccessTask(
						this, callbackId));
			} else {
				this.activity.runOnUiThread(new StatusFailedTask(this,
						callbackId, message));
			}
			break;
		case 3:
			this.activity.loadingDialog.dismiss();
			this.activity.sendUpdateMessage();
			// into the working orders page once function 1/2 has built it (the reload after an order comes before that too)
			if (this.activity.findViewById(com.quadetec.android.resources.ViewIds.ListView) != null) this.activity.orderBook.loadOrderList(message);
			break;
		case 4:
			this.activity.loadingDialog.dismiss();
			this.activity.sendUpdateMessage();
			this.activity.orderBook.loadOrderDetail(message);
			break;
		// Id 6 dismisses only a loading dialog that exists and is showing; unlisted ids such as 5
		// do nothing.
		case 6:
			if ((this.activity.loadingDialog != null)
					&& (this.activity.loadingDialog.isShowing())) {
				this.activity.loadingDialog.dismiss();
			}
			this.activity.sendUpdateMessage();
		}
	}
}
