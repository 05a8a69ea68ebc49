/*
 * Holds one chart sample: a slot position, a low and a high that can be changed after
 * construction, and a fixed count, together with the asset chart it belongs to.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

public class AssetChartPoint  {

	/**
	 * Kept only as a back reference and never read here.
	 */
	final StockManageAssestChart chart;
	private int position;
	private double low;
	private double high;
	private int count;
	
	public AssetChartPoint(StockManageAssestChart chart,int position, double low, double high, int count) {
		this.chart = chart;
		this.position = position;
		this.low = low;
		this.high = high;
		this.count = count;
	}

	public void setLow(double low) {
		this.low = low;
	}

	public void setHigh(double high) {
		this.high = high;
	}
	
	public int getPosition() {
		return position;
	}

	public double getLow() {
		return low;
	}

	public double getHigh() {
		return high;
	}

	public int getCount() {
		return count;
	}
		
}
