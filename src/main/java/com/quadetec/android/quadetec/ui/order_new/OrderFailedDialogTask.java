/*
 * Builds the order-failed alert for TradeResultListener and wires its OK button to
 * OrderRetryClickListener, which resets the whole order form.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.graphics.drawable.Drawable;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;

class OrderFailedDialogTask implements Runnable {
	final TradeResultListener holder;
	private final String message;

	OrderFailedDialogTask(TradeResultListener holder, String message) {
		this.holder = holder;
		this.message = message;
	}

	public void run() {
		String msg = TradeManagementActivity.currentActivity6.getResources()
				.getString(com.quadetec.android.resources.ResourceIds2.order_failed);
		// With a server message the text is the prefix, " - " and the message; with an empty one
		// the retry hint goes on a new line instead, so either branch adds something after the
		// prefix.
		if (this.message.length() > 0) {
			msg = msg + " - " + this.message;
		} else {
			msg = msg
					+ "\n "
					+ TradeManagementActivity.currentActivity6.getResources()
							.getString(com.quadetec.android.resources.ResourceIds2.order_retry);
		}
		new AlertDialogBuilder(TradeManagementActivity.currentActivity6)
				.setIconCompat((Drawable) null)
				.setTitleCompat((CharSequence) null)
				.setMessageCompat(msg)
				.setPositiveButton(com.quadetec.android.resources.ResourceIds2.ok_btn,
						new OrderRetryClickListener(this)).show();
	}
}
