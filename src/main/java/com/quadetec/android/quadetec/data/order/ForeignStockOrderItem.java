/*
 * Holds one foreign holding and exposes it under several getter names, many of which are aliases
 * of the same field.
 */
package com.quadetec.android.quadetec.data.order;

/**
 * One foreign (HK/US) stock holding of the sub-brokerage portfolio page. QtyInfo1..5 are the
 * order-buy, order-sell, deal-buy, deal-sell and margin quantities; exchange is 0 HK, 2 US.
 */
public class ForeignStockOrderItem {
	/**
	 * Both strings start empty, so the code and name getters return "" rather than null for an
	 * item that was never filled.
	 */
	String stockId = "";
	String stockName = "";
	int qtyInfo1;
	int qtyInfo2;
	int qtyInfo3;
	int qtyInfo4;
	int qtyInfo5;
	int cost;
	int currentQuantity;
	int exchange;

	public String getStockId() { return stockId; }
	public String getCode() { return stockId; }
	public String getSymbol() { return stockId; }
	public String getName() { return stockName; }
	public String getStockName() { return stockName; }
	public int getMarketType() { return exchange; }
	public int getMarket() { return exchange; }
	/**
	 * getQuantity, getHoldingQty and getCashQuantity all return currentQuantity.
	 */
	public int getQuantity() { return currentQuantity; }
	public int getHoldingQty() { return currentQuantity; }
	public int getCashQuantity() { return currentQuantity; }
	public int getMarginQuantity() { return qtyInfo5; }
	/**
	 * getShortQuantity always returns 0 and getLotSize always returns 1, so a quantity multiplied
	 * by the lot size stays unchanged, e.g. 300 × 1 = 300.
	 */
	public int getShortQuantity() { return 0; }
	public int getLotSize() { return 1; }
	/**
	 * getCostPrice and getCurrentPrice both return cost.
	 */
	public int getCostPrice() { return cost; }
	public int getCurrentPrice() { return cost; }
	public int getOrderBuy() { return qtyInfo1; }
	public int getOrderBuyQty() { return qtyInfo1; }
	public int getOrderSell() { return qtyInfo2; }
	public int getOrderSellQty() { return qtyInfo2; }
	public int getDealBuy() { return qtyInfo3; }
	public int getDealBuyQty() { return qtyInfo3; }
	public int getDealSell() { return qtyInfo4; }
	public int getDealSellQty() { return qtyInfo4; }
}
