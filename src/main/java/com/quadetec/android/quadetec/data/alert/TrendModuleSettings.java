/*
 * Holds one diymodule row's chart settings as read by TrendDao.getModuleSettings. Position starts
 * as four default fractions, and empty mirrors the isempty column: it is true for default rows and
 * false once saveModuleSettings has written the row.
 */
package com.quadetec.android.quadetec.data.alert;

public class TrendModuleSettings {
	int periodCount;
	float suplineAngle;
	float prelineAngle;
	float volatility;
	float position[] = new float[]{0.05f,0.05f,0.95f,0.95f}; 
	boolean empty;
	public boolean isEmpty() {
		return empty;
	}
	public void setEmpty(boolean empty) {
		this.empty = empty;
	}
	public float[] getPosition() {
		return position;
	}
	public void setPosition(float[] position) {
		this.position = position;
	}
	public int getPeriodCount() {
		return periodCount;
	}
	public void setPeriodCount(int periodCount) {
		this.periodCount = periodCount;
	}
	public float getSuplineAngle() {
		return suplineAngle;
	}
	public void setSuplineAngle(float suplineAngle) {
		this.suplineAngle = suplineAngle;
	}
	public float getPrelineAngle() {
		return prelineAngle;
	}
	public void setPrelineAngle(float prelineAngle) {
		this.prelineAngle = prelineAngle;
	}
 
	public void setVolatility(float volatility) {
		this.volatility = volatility;
	}
}
