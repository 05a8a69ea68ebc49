/*
 * Finishes a query reply. It toasts the nodata text when OrderManager.queryResults is empty,
 * refreshes the activity's account label, and then toasts the passed message if it is non-empty.
 */
package com.quadetec.android.quadetec.ui.order;

class ResultMessageNotifier implements java.lang.Runnable {
	final com.quadetec.android.quadetec.ui.order.OrderUpdateListener owner;

	private final java.lang.String message;

	ResultMessageNotifier(com.quadetec.android.quadetec.ui.order.OrderUpdateListener owner,
			java.lang.String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		if (com.quadetec.android.quadetec.data.order.OrderManager
				.queryResults.size() == 0)
			com.quadetec.android.quadetec.ui.util.ToastHelper
					.showToast(
							this.owner.activity,
							com.quadetec.android.quadetec.Quadetec
									.getAppContext()
									.getString(
											com.quadetec.android.resources.ResourceIds2.nodata));
		// The label is refreshed whether or not results exist, before any message toast.
		this.owner.activity.updateAccountLabel();
		if (message.length() > 0)
			com.quadetec.android.quadetec.ui.util.ToastHelper.showToast(
					this.owner.activity, message);
	}
}
