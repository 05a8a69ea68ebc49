/*
 * Serializable record of one symbol's position, read through PositionInfo2 getters. The setters
 * are named for realized and unrealized values, and each one stores into the field a differently
 * named getter returns.
 */
package com.quadetec.android.quadetec.data.portfolio;

import java.io.Serializable;

public class PositionSummary implements PositionInfo2, Serializable{
	private int quantity;
	private double avgCost;
	private int volume;
	private double marketPrice;
	private double closePrice;
	private String symbol;
	
	

	@Override
	public int getQuantity() {
		return quantity;
	}
	/**
	 * Setter-to-getter mapping: UnrealizedVolume to getQuantity, UnrealizedCost to getAvgCost,
	 * RealizedVolume to getVolume, RealizedCost to getMarketPrice, RealizedPrice to getClosePrice.
	 * buildPayload reads the values back through the same mapping.
	 */
	public void setUnrealizedVolume(int quantity) {
		this.quantity = quantity;
	}
	@Override
	public double getAvgCost() {
		return avgCost;
	}
	public void setUnrealizedCost(double avgCost) {
		this.avgCost = avgCost;
	}
	@Override
	public int getVolume() {
		return volume;
	}
	public void setRealizedVolume(int volume) {
		this.volume = volume;
	}
	@Override
	public double getMarketPrice() {
		return marketPrice;
	}
	public void setRealizedCost(double marketPrice) {
		this.marketPrice = marketPrice;
	}
	@Override
	public double getClosePrice() {
		return closePrice;
	}
	public void setRealizedPrice(double closePrice) {
		this.closePrice = closePrice;
	}
	@Override
	public String getSymbol() {
		return symbol;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

}
