package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.order.Q98OrderQueryActivity;

/**
 * The order screen's query page: the result listeners (TradeResultListener, OrderStatusListener,
 * OrderEventListener, OrderResultListener) hand their list replies to the hosted
 * Q98OrderQueryActivity page, whose result methods fill its list.
 */
class TradeOrderNotice {
	String heldMessage = "";
	/** The order query page this screen shows (function 1/2): the listeners' query results (codes 3 and 4) land on its lists. */
	final Q98OrderQueryActivity page = new Q98OrderQueryActivity();

	/** OrderRequests2 code 3 (TradeResultListener): the stock orders, stockInfos. */
	void showMessage(String message) {
		page.onStockInfosResult(message);
	}

	/** Keeps the message until the next one and shows it. */
	void showHoldMessage(String message) {
		heldMessage = message;
		page.onConditionOrdersResult(message); // OrderRequests2 code 4: conditionOrders
	}

	void loadQueryList(String message) {
		page.onOrderBookResult(message); // OrderManager2 code 3: orderBook
	}

	void loadQueryDetail(String message) {
		page.onTradeRecordsResult(message); // OrderManager2 code 4: tradeRecords
	}

	void loadOrderList(String message) {
		page.onOrderRecordsResult(message); // FutureOrders code 3: orderRecords
	}

	void loadResultList(String message) {
		page.onOrderQueueResult(message); // OrderRequests code 3: pendingOrders
	}

	void loadResultDetail(String message) {
		page.onQueryRecordsResult(message); // OrderRequests code 4: history
	}

	void loadOrderDetail(String message) {
		page.onAmendRecordsResult(message); // FutureOrders code 4: amendRecords
	}

	/** Reloads the option orders (FutureOrders 190, code 3: orderRecords) after an option order (OrderSuccessTask, OrderFailureClickListener). */
	void reload() {
		com.quadetec.android.quadetec.data.order.FutureOrders.cancelOrder();
	}

	void refresh(String key) {
		reload();
	}
}
