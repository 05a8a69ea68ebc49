/*
 * Shows an alert for a failed order reported to OrderEventListener, with no icon or title; its OK
 * button is wired to OrderEventFailureClickListener to reset the form.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.graphics.drawable.Drawable;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;

class OrderEventFailureDialogTask implements Runnable {
	final OrderEventListener listener;
	private final String message;

	OrderEventFailureDialogTask(OrderEventListener listener, String message) {
		this.listener = listener;
		this.message = message;
	}

	public void run() {
		String msg = TradeManagementActivity.currentActivity6.getResources()
				.getString(com.quadetec.android.resources.ResourceIds2.order_failed);
		// A message "X" yields the prefix followed by " - X", and an empty message leaves the
		// localized prefix alone; message must be non-null for length() to run.
		if (this.message.length() > 0) {
			msg = msg + " - " + this.message;
		}
		new AlertDialogBuilder(TradeManagementActivity.currentActivity6)
				.setIconCompat((Drawable) null)
				.setTitleCompat((CharSequence) null)
				.setMessageCompat(msg)
				.setPositiveButton(com.quadetec.android.resources.ResourceIds2.ok_btn,
						new OrderEventFailureClickListener(this)).show();
	}
}
