package com.quadetec.android.quadetec.data.backtest;

/**
 * One trade of a server back-test result (the TradeSeq, TradeDate, BuySell, Tradeshares and price
 * tags of StrategyBacktestClient's reply); the date is packed as DataUtils.packDate does.
 */
public class ConditionRecord {
	int tradeSeq;
	int tradeDate;
	String buySell;
	int tradeShares;
	float price;

	public int getTradeSeq() {
		return tradeSeq;
	}
	public void setTradeSeq(int tradeSeq) {
		this.tradeSeq = tradeSeq;
	}
	public int getTradeDate() {
		return tradeDate;
	}
	public void setTradeDate(int tradeDate) {
		this.tradeDate = tradeDate;
	}
	public String getBuySell() {
		return buySell;
	}
	public void setBuySell(String buySell) {
		this.buySell = buySell;
	}
	public int getTradeShares() {
		return tradeShares;
	}
	public void setTradeShares(int tradeShares) {
		this.tradeShares = tradeShares;
	}
	public float getPrice() {
		return price;
	}
	public void setPrice(float price) {
		this.price = price;
	}
}
