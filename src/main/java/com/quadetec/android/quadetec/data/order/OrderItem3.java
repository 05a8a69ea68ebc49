package com.quadetec.android.quadetec.data.order;

/**
 * One option order (single or two-leg) of the order list (OptionOrderQuery, OrderFeedbackTask).
 */
public class OrderItem3 {
	ContractInfo contract;
	ContractInfo secondContract;
	int legFlag;
	String orderId;
	String orderNo;
	String accountSignature;
	String accountName;
	TimeInForce timeInForce;
	OrderCategory orderCategory;
	OrderCategory category;
	PriceMode priceMode;
	int orderPrice;
	int price;
	int orderQuantity;
	int orderLots;
	int filledQuantity;
	int tradedLots;
	int residualQuantity;
	int reduceLots;
	int tradeFlag;
	OrderStatus orderStatus;
	OrderStatus status;
	int errorCode;
	int statusCode;
	int statusFlag;
	String message;
	String statusText;
	int date;
	int timeMinutes;
	int timeSeconds;
	boolean modifiable;
	int spreadFlag;
}
