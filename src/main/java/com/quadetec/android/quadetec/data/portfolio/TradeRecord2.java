/*
 * Declares read-only accessors for a trade or holding record, covering the symbol, counts, dates,
 * prices, cost, market value, profit, ratios and note text, with no setters.
 */
package com.quadetec.android.quadetec.data.portfolio;

public interface TradeRecord2 {
	int getSequence();
	String getSymbol();
	int getLevel();
	int getStatus();
	double getRate();
	int getCount();
	int getQuantity();
	int getDate();
	int getVolume();
	double getPrice();
	int getDays();
	double getCost();
	double getMarketValue();
	double getProfit();
	double getRatio();
	String getRemark();
	double getMargin();
	
	double getAverageCost();
	int getRank();
	double getBalance();
	String getText();
	String getPattern();
	String getType();
}
