/*
 * Holds one position row in package fields and exposes them through getters, several of which
 * return the same field under different names. The price, last-price and profit getters choose the
 * sell-side field when side is Side.SELL and the buy-side field for any other value, null
 * included.
 */
package com.quadetec.android.quadetec.data.order;

/**
 * One futures/options position or position detail row (DetailRequest, PositionRequest).
 */
public class StockOrderRecord {
	String code = "";
	String name = "";
	String commodity = "";
	String symbol = "";
	String exchange = "";
	String remark;
	Market market;
	Side side;
	Side side2;
	int unit;
	int lot;
	int previousClose;
	int volume;
	int amount;
	int balance;
	int year;
	int month;
	int year2;
	int month2;
	int buyLots;
	int sellLots;
	int avgBuyPrice;
	int avgSellPrice;
	int calcPrice;
	int calcPrice2;
	String floatPrice;
	String floatPrice2;

	public String getCode() { return code; }
	public String getId() { return commodity; }
	public String getCommodityId() { return commodity; }
	public String getCommodityCode() { return commodity; }
	public String getContractCode() { return symbol; }
	public String getName() { return name; }
	public String getMarket() { return exchange; }
	public String getExchange() { return exchange; }
	public Market getMarketType() { return market; }
	public Side getSide() { return side; }
	public Side getBuySell() { return side; }
	/**
	 * Returns the side's ordinal, or 0 when side is null, so a null side reads the same as the
	 * first constant.
	 */
	public int getType() { return side == null ? 0 : side.ordinal(); }
	public int getYear() { return year; }
	public int getMonth() { return month; }
	public int getVolume() { return volume; }
	/**
	 * Returns the buy lots when positive, otherwise the sell lots; for example, buyLots 0 and
	 * sellLots 3 give 3.
	 */
	public int getQuantity() { return buyLots > 0 ? buyLots : sellLots; }
	public int getCount() { return lot; }
	public int getBuyCount() { return buyLots; }
	public int getSellCount() { return sellLots; }
	/**
	 * Adds both sides; for example, 2 buy lots and 0 sell lots give 2.
	 */
	public int getPositionCount() { return buyLots + sellLots; }
	public int getAmount() { return amount; }
	/**
	 * A null side yields the average buy price.
	 */
	public int getPrice() { return side == Side.SELL ? avgSellPrice : avgBuyPrice; }
	public int getAvgPrice() { return getPrice(); }
	public int getBuyPrice() { return avgBuyPrice; }
	public int getSellPrice() { return avgSellPrice; }
	public int getLimitPrice() { return previousClose; }
	public int getLastPrice() { return side == Side.SELL ? calcPrice2 : calcPrice; }
	public String getProfitText() { return side == Side.SELL ? floatPrice2 : floatPrice; }
	public String getRemark() { return remark; }
	public String getNote() { return remark; }
	public int getSeqNo() { return unit; }
	public int getSerial() { return balance; }
	/**
	 * Always returns an empty string, whatever the row holds.
	 */
	public String getSerialSuffix() { return ""; }
}
