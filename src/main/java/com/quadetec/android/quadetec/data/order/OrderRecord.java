/*
 * Holds one trade-match record that OrderListRequest builds from a reply Row, with package-private
 * fields set directly and read-only getters.
 */
package com.quadetec.android.quadetec.data.order;

// 委託查詢紀錄清單
public class OrderRecord {
	String stockName;
	String side;  // 買賣
	String stockCode;  
	int price;  // 成交價
	int matchedQty;  // 成交量
	String exchangeCode;
	/**
	 * matchHour and matchMinute both come from one minute count, split by 60.
	 */
	int matchHour;
	int matchMinute;
	int matchSecond;
	int matchDate;
	int tradeType;
	String orderNo;//委託書號
	String orderId;
	
	public int getMatchHour() {
		return this.matchHour;
	}
	
	public int getMatchMinute() {
		return this.matchMinute;
	}
	
	public int getMatchSecond() {
		return this.matchSecond;
	}
	
	public String getStockName() {
		return this.stockName;
	}
	
	public String getSide() {
		return this.side;
	}
	
	public String getStockCode() {
		return this.stockCode;
	}
	
	public int getPrice() {
		return this.price;
	}
	
	public String getExchangeCode() {
		// Maps an empty code to "0". length() is called first, so the field must be non-null;
		// OrderListRequest ensures this by always setting "0".
		if (exchangeCode.length() == 0) {
			return "0";
		} else {
			return this.exchangeCode;
		}
	}
	
	public int getMatchedQty() {
		return this.matchedQty;
	}

	public String getOrderNo() {
		return orderNo;
	}
	
	public int getTradeType() {
		return tradeType;
	}
	/** The deal date (date part of MatchTime, BrokerConfig.encodeGregorianDate). */
	public int getMatchDate() {
		return matchDate;
	}
}
