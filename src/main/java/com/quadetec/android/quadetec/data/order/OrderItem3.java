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

	// Getters under the names the order screens use (several names read the same field).

	public ContractInfo getContract() {
		return contract;
	}

	public ContractInfo getFirstLeg() {
		return contract;
	}

	public ContractInfo getFirstContract() {
		return contract;
	}

	public ContractInfo getSecondLeg() {
		return secondContract;
	}

	public ContractInfo getSecondContract() {
		return secondContract;
	}

	public ContractInfo getSecond() {
		return secondContract;
	}

	/** The web list's order number, or for a socket (OptionOrderQuery) record its order id. */
	public String getOrderNo() {
		return orderNo != null ? orderNo : orderId;
	}

	public String getSerialNo() {
		return orderNo;
	}

	public String getSerialNumber() {
		return orderNo;
	}

	public String getSerial() {
		return orderNo;
	}

	public String getOrderNumber() {
		return getOrderNo();
	}

	public String getOrderId() {
		return orderId;
	}

	public PriceMode getPriceMode() {
		return priceMode;
	}

	/** The web list's price, or for a socket (OptionOrderQuery) record its order price. */
	public int getPrice() {
		return price != 0 ? price : orderPrice;
	}

	public int getOrderVolume() {
		return orderQuantity;
	}

	public int getQuantity() {
		return orderQuantity;
	}

	public int getOrderQty() {
		return orderQuantity;
	}

	public int getTotalVolume() {
		return orderQuantity;
	}

	public int getTotalQuantity() {
		return orderQuantity;
	}

	public int getTotalQty() {
		return orderQuantity;
	}

	public int getMatchVolume() {
		return filledQuantity;
	}

	public int getMatchedVolume() {
		return filledQuantity;
	}

	public int getDealQty() {
		return filledQuantity;
	}

	public int getDealQuantity() {
		return filledQuantity;
	}

	public int getDealtQuantity() {
		return filledQuantity;
	}

	public int getDealtVolume() {
		return filledQuantity;
	}

	public int getDealVolume() {
		return filledQuantity;
	}

	public int getFilledQty() {
		return filledQuantity;
	}

	public int getFilledQuantity() {
		return filledQuantity;
	}

	public int getFilledVolume() {
		return filledQuantity;
	}

	public int getDoneQuantity() {
		return filledQuantity;
	}

	public int getRemainQuantity() {
		return reduceLots;
	}

	public int getRemainQty() {
		return reduceLots;
	}

	public int getReducedVolume() {
		return reduceLots;
	}

	public int getReduceVolume() {
		return reduceLots;
	}

	public int getReducedQuantity() {
		return reduceLots;
	}

	public int getCancelQuantity() {
		return reduceLots;
	}

	public int getCancelledVolume() {
		return reduceLots;
	}

	public int getLapseQty() {
		return reduceLots;
	}

	/** The web list's status, or for a socket (OptionOrderQuery) record its order status. */
	public OrderStatus getStatus() {
		return status != null ? status : orderStatus;
	}

	public OrderStatus getOrderStatus() {
		return getStatus();
	}

	public OrderStatus getState() {
		return getStatus();
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getMessage() {
		return message;
	}

	public int getDate() {
		return date;
	}

	public int getOrderDate() {
		return date;
	}

	public int getTime() {
		return timeMinutes;
	}

	public int getOrderTime() {
		return timeMinutes;
	}

	public TimeInForce getCondition() {
		return timeInForce;
	}

	public TimeInForce getTrustType() {
		return timeInForce;
	}

	public TimeInForce getDealCondition() {
		return timeInForce;
	}

	public OrderCategory getPositionType() {
		return orderCategory;
	}

	public OrderCategory getOrderType() {
		return orderCategory;
	}

	public String getAccount() {
		return accountName;
	}

	public String getCounterAccount() {
		return accountSignature;
	}

	/** 0 for a single-leg order; otherwise the order has a second leg. */
	public int getLegFlag() {
		return legFlag;
	}

	public int getTimeSeconds() {
		return timeSeconds;
	}

	/** 1 when the web order list (OrderFeedbackTask) gave the order a second (x1) leg. */
	public int getSpreadFlag() {
		return spreadFlag;
	}

	public boolean isModifiable() {
		return modifiable;
	}

	/** The order's trade flag (OptionOrderQuery): 0 for a regular order, otherwise e.g. a reservation. */
	public int getTradeFlag() {
		return tradeFlag;
	}
}
