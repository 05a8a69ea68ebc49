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

	/** Getters read by the order query screens (field meanings as OrderListTask sets them). */
	public String getStockName() {
		return stockName;
	}

	/** The order date (CreateTime as a Gregorian date). */
	public int getDate() {
		return createYear;
	}

	/** The order time in minutes (CreateTime). */
	public int getHour() {
		return createMonth;
	}

	/** The seconds of the order time (CreateTime). */
	public int getMinute() {
		return createDay;
	}

	/** The order id (OID). */
	public String getSerialNo() {
		return orderId;
	}

	/** The price type code (PriceType, else Action). */
	public int getOrderType() {
		return action;
	}

	/** The original order quantity (Qoriginal). */
	public int getOrderVolume() {
		return originalQty;
	}

	/** The price in thousandths (Price). */
	public int getOrderPrice() {
		return price;
	}

	/** The matched quantity (Qmatched). */
	public int getMatchVolume() {
		return matchedQty;
	}

	/** The quantity taken off the order: Qoriginal minus Qafter. */
	public int getReduceVolume() {
		return filledQty;
	}

	/** The broker's code message (CodeMsg). */
	public String getMessage() {
		return codeMessage;
	}

	/** The order side (BS). */
	public Side getSide() {
		return side;
	}

	/** The trade type (TT). */
	public int getTradeType() {
		return tradeType;
	}

	/** The stock code (StockID). */
	public String getStockCode() {
		return stockCode;
	}

	/** The order state text (new, deleted, changed ...). */
	public String getStateText() {
		return stateText;
	}
}
