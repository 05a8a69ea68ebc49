/*
 * Holds one back-test summary as plain fields, each with a getter and setter, except period and
 * targetSymbol, which can only be set. Nothing is computed here: every value stays as its setter
 * stored it. For example, netProfit is not derived from grossProfit and fee, and winPercent is not
 * derived from profitTimes and tradeTimes.
 */
package com.quadetec.android.quadetec.data.backtest;

import com.quadetec.android.quadetec.data.cache.Period;

import java.util.List;

/**
 * The summary of the last server back-test (TacticsRepository2.settings), filled from the reply
 * tags by BackTestingRange2.applyResult and shown by BackTestingResultV2. Profits are prices;
 * the percent values are fractions. Dates are packed as DataUtils.packDate does.
 */
public class StrategyResult {
	int tacticsId;
	int startTime;
	int endTime;
	String targetSymbol;
	/**
	 * A fresh instance, such as the initial TacticsRepository2.settings, holds 0 in every number,
	 * false in leavingPositions, and null in targetSymbol, period and trades until the setters
	 * run.
	 */
	float grossProfit;
	float fee;
	float netProfit;
	/**
	 * tradeTimes and profitTimes are set separately; nothing here keeps profitTimes at or below
	 * tradeTimes.
	 */
	int tradeTimes;
	int profitTimes;
	float winPercent;
	float singleMaxProfit;
	float singleMaxLoss;
	float avgProfit;
	float totalGainPercent;
	float targetPeriodPriceChangePercent;
	boolean leavingPositions;
	Period period;
	/**
	 * This is a raw List, so the element type is not checked and readers must cast each element
	 * themselves.
	 */
	List trades;

	public int getTacticsId() {
		return tacticsId;
	}

	public void setTacticsId(int tacticsId) {
		this.tacticsId = tacticsId;
	}
	public int getStartTime() {
		return startTime;
	}
	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}
	public int getEndTime() {
		return endTime;
	}
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
	public void setTargetSymbol(String targetSymbol) {
		this.targetSymbol = targetSymbol;
	}
	public float getGrossProfit() {
		return grossProfit;
	}
	public void setGrossProfit(float grossProfit) {
		this.grossProfit = grossProfit;
	}
	public float getFee() {
		return fee;
	}
	public void setFee(float fee) {
		this.fee = fee;
	}
	public float getNetProfit() {
		return netProfit;
	}
	public void setNetProfit(float netProfit) {
		this.netProfit = netProfit;
	}
	public int getTradeTimes() {
		return tradeTimes;
	}
	public void setTradeTimes(int tradeTimes) {
		this.tradeTimes = tradeTimes;
	}
	public int getProfitTimes() {
		return profitTimes;
	}
	public void setProfitTimes(int profitTimes) {
		this.profitTimes = profitTimes;
	}
	public float getWinPercent() {
		return winPercent;
	}
	public void setWinPercent(float winPercent) {
		this.winPercent = winPercent;
	}
	public float getSingleMaxProfit() {
		return singleMaxProfit;
	}
	public void setSingleMaxProfit(float singleMaxProfit) {
		this.singleMaxProfit = singleMaxProfit;
	}
	public float getSingleMaxLoss() {
		return singleMaxLoss;
	}
	public void setSingleMaxLoss(float singleMaxLoss) {
		this.singleMaxLoss = singleMaxLoss;
	}
	public float getAvgProfit() {
		return avgProfit;
	}
	public void setAvgProfit(float avgProfit) {
		this.avgProfit = avgProfit;
	}
	public float getTotalGainPercent() {
		return totalGainPercent;
	}
	public void setTotalGainPercent(float totalGainPercent) {
		this.totalGainPercent = totalGainPercent;
	}
	public float getTargetPeriodPriceChangePercent() {
		return targetPeriodPriceChangePercent;
	}
	public void setTargetPeriodPriceChangePercent(float targetPeriodPriceChangePercent) {
		this.targetPeriodPriceChangePercent = targetPeriodPriceChangePercent;
	}
	public boolean isLeavingPositions() {
		return leavingPositions;
	}
	public void setLeavingPositions(boolean leavingPositions) {
		this.leavingPositions = leavingPositions;
	}
	public void setPeriod(Period period) {
		this.period = period;
	}
	/**
	 * Returns null until setTrades has been called.
	 */
	public List getTrades() {
		return trades;
	}
	public void setTrades(List trades) {
		// Stores the caller's list itself, so later changes to that list show through getTrades.
		this.trades = trades;
	}
}
