package com.quadetec.android.quadetec.data.order;

/**
 * One conditional (stop/trigger) futures order of the order book (reply to 220 queries).
 */
public class ConditionOrder {
	String symbol;
	String symbolName;
	int minQuantity;
	int maxQuantity;
	Side side;
	boolean hasExtra;
	String orderNo;
	String clientRef;
	String token;
	TimeInForce timeInForce;
	OrderCategory category;
	PriceMode priceMode;
	int price;
	int stopPrice;
	int triggerPrice;
	int limitPrice;
	int validDays;
	int priority;
	OrderStatus status;
	int expireDays;
	int expireTime;
	int repeat;
	String remark;
}
