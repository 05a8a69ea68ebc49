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
	/*
	 * FutureQueryOrderCommand fills these fields in the wire order of OptionOrderQuery's option
	 * orders (OrderItem3): leg code, name, year, month, side, second-leg flag, order number,
	 * account signature, account name, TIF, category, price mode, price, (unused 32 bits), order,
	 * dealt and cancelled quantities, trade flag, status, ..., message. The getters below read the
	 * fields by that position.
	 */

	/** The contract code of the (first) leg. */
	public String getContractCode() {
		return symbol;
	}

	/** The contract name of the (first) leg. */
	public String getContractName() {
		return symbolName;
	}

	/** The expiry year of the leg (years after 2000). */
	public int getExpiryYear() {
		return minQuantity;
	}

	/** The expiry month of the leg. */
	public int getExpiryMonth() {
		return maxQuantity;
	}

	public Side getSide() {
		return side;
	}

	/** True when the order has a second leg (spread). */
	public boolean isMultiLeg() {
		return hasExtra;
	}

	public String getSerialNo() {
		return orderNo;
	}

	/** The account signature string sent back with a delete/reduce request. */
	public String getAccountNo() {
		return clientRef;
	}

	/** The account name string sent back with a delete/reduce request. */
	public String getAccountName() {
		return token;
	}

	public TimeInForce getTimeInForce() {
		return timeInForce;
	}

	public OrderCategory getCategory() {
		return category;
	}

	public PriceMode getPriceMode() {
		return priceMode;
	}

	/** The order price (scaled by 1000). */
	public int getLimitPrice() {
		return price;
	}

	/** The ordered quantity (16 bits after the two prices). */
	public int getOrderVolume() {
		return triggerPrice;
	}

	/** The dealt quantity. */
	public int getDealtVolume() {
		return limitPrice;
	}

	/** The cancelled (reduced) quantity. */
	public int getCanceledVolume() {
		return validDays;
	}

	public OrderStatus getStatus() {
		return status;
	}

	/** The server's message for the order (empty when none). */
	public String getNote() {
		return remark;
	}
	/** The 8-bit flag after the quantities (OrderItem3's tradeFlag): 0 shows dealt/cancelled. */
	public int getTradeFlag() {
		return priority;
	}

	/*
	 * The 16, 16 and 8 bits after the status have the widths of the date, minutes-of-day and
	 * seconds that the other order replies carry at the end (e.g. StockInfo2 flagA/flagC/flagD).
	 */

	/** The order date (16 bits). */
	public int getDate() {
		return expireDays;
	}

	/** The order time in minutes of the day (16 bits). */
	public int getTime() {
		return expireTime;
	}

	/** The seconds of the order time (8 bits). */
	public int getSecond() {
		return repeat;
	}
}
