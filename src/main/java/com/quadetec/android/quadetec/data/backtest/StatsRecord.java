/*
 * Mutable record of statistics: count, total, minimum, maximum and average floats, plus enabled
 * and active flags and a sort order. Nothing here computes these numbers, so avgValue is not kept
 * in step with total and count.
 */
package com.quadetec.android.quadetec.data.backtest;

public class StatsRecord {
	int sortOrder;
	boolean enabled;
	boolean active;
	int count;
	int total;
	float minValue;
	float maxValue;
	float avgValue;
	/**
	 * sortOrder can be written but has no getter.
	 */
	public void setSortOrder(int sortOrder){
		this.sortOrder = sortOrder;
	}
	public boolean isActive() {
		return active;
	}
	public boolean isEnabled() {
		return enabled;
	}
	/**
	 * The only way to set the two flags, and it always sets both together.
	 */
	public void setFlags(boolean enabled, boolean active){
		this.enabled = enabled;
		this.active = active;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public float getMinValue() {
		return minValue;
	}
	public void setMinValue(float minValue) {
		this.minValue = minValue;
	}
	public float getMaxValue() {
		return maxValue;
	}
	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}
	public float getAvgValue() {
		return avgValue;
	}
	public void setAvgValue(float avgValue) {
		this.avgValue = avgValue;
	}
	
}
