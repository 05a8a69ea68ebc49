/*
 * Serializable value holder whose setters fill fields that the TradeRecord2 getters return under
 * different names. Callers must choose setters by the field each getter reads, not by matching
 * names.
 */
package com.quadetec.android.quadetec.data.portfolio;

import java.io.Serializable;

public class QuoteData implements TradeRecord2, Serializable {
	/**
	 * remark is the only string returned by a getter of the same name; symbol, name, exchange and
	 * currency come back through getType, getSymbol, getPattern and getText.
	 */
	private String symbol, name, exchange, currency, remark;
	/**
	 * Read back as getPrice (avgCost), getCost (marketPrice), getProfit (highPrice), getMargin
	 * (lowPrice), getRatio (openPrice), getRate (closePrice), getMarketValue (prevClose),
	 * getAverageCost (upperLimit) and getBalance (lowerLimit).
	 */
	private double avgCost, marketPrice, highPrice, lowPrice, openPrice, closePrice, prevClose, upperLimit, lowerLimit;
	/**
	 * Read back as getRank (quantity), getQuantity (lotSize), getDate (buyVolume), getDays
	 * (sellVolume), getCount (tradeCount), getSequence (flag) and getLevel (rank); only volume and
	 * status keep their own names.
	 */
	private int quantity, volume, buyVolume, sellVolume, tradeCount, lotSize, flag, status, rank;
	
	@Override
	public String getType() {
		return symbol;
	}
	
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	/**
	 * Returns the value set by setName, while the value passed to setSymbol comes back from
	 * getType.
	 */
	@Override
	public String getSymbol() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getPattern() {
		return exchange;
	}
	
	public void setExchange(String exchange) {
		this.exchange = exchange;
	}

	@Override
	public String getText() {
		return currency;
	}
	
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * Returns avgCost, so a price must be stored with setAvgCost.
	 */
	@Override
	public double getPrice() {
		return avgCost;		
	}

	public void setAvgCost(double avgCost) {
		this.avgCost = avgCost;
	}

	@Override
	public int getVolume() {
		return volume;
	}
	
	public void setVolume(int volume) {
		this.volume = volume;
	}

	@Override
	public int getDate() {
		return buyVolume;
	}
	
	public void setBuyVolume(int buyVolume) {
		this.buyVolume = buyVolume;
	}

	@Override
	public int getDays() {
		return sellVolume;
	}
	
	public void setSellVolume(int sellVolume) {
		this.sellVolume = sellVolume;
	}

	@Override
	public double getCost() {
		return marketPrice;
	}
	
	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	@Override
	public double getProfit() {
		return highPrice;
	}
	
	public void setHighPrice(double highPrice) {
		this.highPrice = highPrice;
	}
	
	@Override
	public double getMargin() {
		return lowPrice;
	}
	
	public void setLowPrice(double lowPrice) {
		this.lowPrice = lowPrice;
	}
	
	@Override
	public double getRatio() {
		return openPrice;
	}
	
	public void setOpenPrice(double openPrice) {
		this.openPrice = openPrice;
	}
	
	@Override
	public int getCount() {
		return tradeCount;
	}
	
	public void setTradeCount(int count) {
		this.tradeCount = count;
	}
	
	/**
	 * setQuantity does not affect this getter; a quantity set there is returned by getRank.
	 */
	@Override
	public int getQuantity() {
		return lotSize;
	}
	
	public void setLotSize(int lotSize) {
		this.lotSize = lotSize;
	}

	@Override
	public int getRank() {
		return quantity;
	}
	
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	
	@Override
	public int getSequence() {
		return flag;
	}
	
	public void setFlag(int flag) {
		this.flag = flag;
	}

	@Override
	public double getRate() {
		return closePrice;
	}
	
	public void setClosePrice(double closePrice) {
		this.closePrice = closePrice;
	}

	@Override
	public int getStatus() {
		return status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public int getLevel() {
		return rank;
	}
	
	public void setRank(int rank) {
		this.rank = rank;
	}
	
	@Override
	public double getMarketValue() {
		return prevClose;
	}

	public void setPrevClose(double prevClose) {
		this.prevClose = prevClose;
	}
	
	@Override
	public double getAverageCost() {
		return upperLimit;
	}

	public void setUpperLimit(double upperLimit) {
		this.upperLimit = upperLimit;
	}

	@Override
	public double getBalance() {
		return lowerLimit;
	}

	public void setLowerLimit(double lowerLimit) {
		this.lowerLimit = lowerLimit;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	@Override
	public String getRemark() {
		return remark;
	}
}
