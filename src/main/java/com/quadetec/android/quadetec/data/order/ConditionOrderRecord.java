package com.quadetec.android.quadetec.data.order;

/**
 * One order of the web (HTTP) order list (OrderListTask).
 */
public class ConditionOrderRecord {
	int action;
	String orderId;
	int createYear;
	int createMonth;
	int createDay;
	int tradeYear;
	int tradeType;
	Side side;
	String stockCode;
	String stockName;
	int originalQty;
	int beforeQty;
	int filledQty;
	int matchedQty;
	int price;
	String codeMessage;
	String stateText;
	String stateMessage;
}
