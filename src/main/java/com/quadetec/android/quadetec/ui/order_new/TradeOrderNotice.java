package com.quadetec.android.quadetec.ui.order_new;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows the broker's messages of the order entry screen (order results, query replies) in a
 * dialog on the screen's UI thread.
 */
class TradeOrderNotice {
	private final Activity activity;
	String heldMessage = "";

	TradeOrderNotice(Activity activity) {
		this.activity = activity;
	}

	void showMessage(final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!activity.isFinishing()) {
					new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
				}
			}
		});
	}

	/** Keeps the message until the next one and shows it. */
	void showHoldMessage(String message) {
		heldMessage = message;
		showMessage(message);
	}

	void loadQueryList(String message) {
		showMessage(message);
	}

	void loadQueryDetail(String message) {
		showMessage(message);
	}

	void loadOrderList(String message) {
		showMessage(message);
	}

	void loadResultList(String message) {
		showMessage(message);
	}

	void loadResultDetail(String message) {
		showMessage(message);
	}

	void loadOrderDetail(String message) {
		showMessage(message);
	}

	/** Reloads the order status list from the broker. */
	void reload() {
		com.quadetec.android.quadetec.data.order.OrderRequests2.requestOrderStatus();
	}

	void refresh(String key) {
		reload();
	}
}
