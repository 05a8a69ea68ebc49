/*
 * Keeps one static result listener and sends a new order by handing an OrderSubmitCommand to the
 * shared secure connection. Nothing is sent when no account is selected.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.ui.order_new.SelectedAccount;

/**
 * Sends the order-entry requests of the new order screen (code 210) and reports their results;
 * the stock info (170) and detail (171) replies report here too.
 */
public class OrderRequests {
	static ResultCallback5 listener;

	public static void setListener(ResultCallback5 callback) {
		listener = callback;
	}

	/**
	 * Results are dropped while no listener is set.
	 */
	static void notifyListener(int type, boolean success, String message) {
		if (listener != null)
			listener.onResult(type, success, message);
	}

	public static void sendOrder(String code, int side, int orderType, int priceType, float price, int quantity,
			String market, String currency, int brokerId, String loginId, String branch, String account,
			String certificateNote, String serialNo, String memo, byte[] certificate, String timestamp, byte[] signature,
			ResultCallback5 callback) {
		// Without a selected account, the no-account page is shown and the request is abandoned.
		if (SelectedAccount.getCurrent() == null) {
			com.quadetec.android.quadetec.Quadetec.loadPage(com.quadetec.android.resources.ResourceIds2.Nostockaccount_yuanta);
			return;
		}
		SecureConnection.openSocket();
		// The command takes orderType before side, the reverse of this method's parameter order.
		// The callback goes to the command, not to the static listener.
		SecureConnection.connect(new OrderSubmitCommand(code, orderType, side, priceType, price, quantity, market,
				currency, loginId, branch, account, certificateNote, serialNo, memo, certificate, timestamp, signature,
				callback), loginId, brokerId);
	}
}
