/*
 * Posted by OrderQueryCallback through runOnUiThread when response code 5 fails, to toast the
 * reply text; an empty reply shows nothing.
 */
package com.quadetec.android.quadetec.ui.order;

class MessageShower implements java.lang.Runnable {
	final com.quadetec.android.quadetec.ui.order.OrderQueryCallback callback;
	private final java.lang.String message;

	MessageShower(com.quadetec.android.quadetec.ui.order.OrderQueryCallback owner,
			java.lang.String text) {
		callback = owner;
		message = text;
	}

	@Override
	public void run() {
		if (message.length() > 0)
			com.quadetec.android.quadetec.ui.util.ToastHelper.showToast(
					this.callback.activity, message);
	}
}
