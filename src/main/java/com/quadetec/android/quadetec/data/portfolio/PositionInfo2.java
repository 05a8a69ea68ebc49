/*
 * Read-only contract for a holding's symbol, quantity, volume, average cost, and market and close
 * prices.
 */
package com.quadetec.android.quadetec.data.portfolio;

public interface PositionInfo2 {

	public String getSymbol();

	public int getQuantity();
	
	public abstract double getAvgCost();

   	public abstract int getVolume();

	public abstract double getMarketPrice();
	
	public abstract double getClosePrice();

}
