/*
 * Shows the order-failed alert for OrderStatusListener id 0; its OK button runs
 * OrderFailureClickListener, which resets the form and reloads the order list.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.graphics.drawable.Drawable;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;

class OrderFailureTask implements Runnable {
	final OrderStatusListener listener;
	private final String message;

	OrderFailureTask(OrderStatusListener listener, String message) {
		this.listener = listener;
		this.message = message;
	}

	public void run() {
		String msg = TradeManagementActivity.currentActivity6.getResources()
				.getString(com.quadetec.android.resources.ResourceIds2.order_failed);
		// A message "X" yields the prefix followed by " - X", while an empty message shows the
		// prefix alone.
		if (this.message.length() > 0) {
			msg = msg + " - " + this.message;
		}
		new AlertDialogBuilder(TradeManagementActivity.currentActivity6)
				.setIconCompat((Drawable) null)
				.setTitleCompat((CharSequence) null)
				.setMessageCompat(msg)
				.setPositiveButton(com.quadetec.android.resources.ResourceIds2.ok_btn,
						new OrderFailureClickListener(this)).show();
	}
}
