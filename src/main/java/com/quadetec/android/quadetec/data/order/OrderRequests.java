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

	static void notifyListener(int type, boolean success, String message) {
		if (listener != null)
			listener.onResult(type, success, message);
	}

	public static void sendOrder(String code, int side, int orderType, int priceType, float price, int quantity,
			String market, String currency, String accountId, String brokerCode, String account, String password,
			byte[] certificate, String serialNo, String memo, int validity, String expireDate, int settleFlag,
			byte[] signature) {
		if (SelectedAccount.getCurrent() == null) {
			com.quadetec.android.quadetec.Quadetec.loadPage(com.quadetec.android.resources.ResourceIds2.Nostockaccount_yuanta);
			return;
		}
		SecureConnection.openSocket();
		SecureConnection.connect(new OrderSubmitCommand(account, orderType, side, priceType, price, quantity, market,
				currency, accountId, brokerCode, code, expireDate, memo, password, certificate, serialNo, signature,
				listener), accountId, SelectedAccount.getCurrent().brokerId);
	}
}
