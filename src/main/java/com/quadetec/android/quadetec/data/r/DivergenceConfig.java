/*
 * Holds the settings of one divergence screen: period, candle count, angles and which indicator
 * clauses are enabled. It maps to a divergence table row except for session, which is not stored
 * and comes from the owning item's longOrShort. ConditionFormatter reads it to build the screening
 * expression.
 */
package com.quadetec.android.quadetec.data.r;

import android.database.Cursor;

public class DivergenceConfig {
	int id;
	int session; // 0(正背離) 1(負背離)
	int period; // 0:D 1:W 2:M 3:D
	int candleCount;// k線根數 
	int mainChartAngle; // k線角度大小
	/**
	 * Indicator angles are in degrees like mainChartAngle; ConditionFormatter compares slopes
	 * against their tangent.
	 */
	int volAngle;	
	int kdAngle;
	int rsiAngle;
	int macdAngle;
	int obvAngle;
	
	/**
	 * These flags choose which indicator clauses buildCondition adds; the main clause is added
	 * regardless of them.
	 */
	boolean volFlag; // 是否啟動
	boolean kdFlag;
	boolean rsiFlag;
	boolean macdFlag;
	boolean obvFlag;
	
	
		
	public DivergenceConfig(){}
	
	/**
	 * Reads columns 0 to 14 in the divergence table's create order, so the cursor must select all
	 * columns in that order, as query6 does with null columns. A flag column counts as enabled
	 * only when it equals 1.
	 */
	public DivergenceConfig(Cursor c,int longOrShort)
	{
		int i=0;
		setId(c.getInt(i++));
		setSession(longOrShort);
		setPeriod(c.getInt(i++));
		setCandleCount(c.getInt(i++));
		setMainChartAngle(c.getInt(i++));
		setVolAngle(c.getInt(i++));
		setKdAngle(c.getInt(i++));
		setRsiAngle(c.getInt(i++));
		setMacdAngle(c.getInt(i++));
		setObvAngle(c.getInt(i++));
		setVolFlag(c.getInt(i++)==1);
		setKdFlag(c.getInt(i++)==1);
		setRsiFlag(c.getInt(i++)==1);
		setMacdFlag(c.getInt(i++)==1);
		setObvFlag(c.getInt(i++)==1);
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getSession() {
		return session;
	}
	public void setSession(int session) {
		this.session = session;
	}
	public int getPeriod() {
		return period;
	}
	public void setPeriod(int period) {
		this.period = period;
	}
	public int getCandleCount() {
		return candleCount;
	}
	public void setCandleCount(int candleCount) {
		this.candleCount = candleCount;
	}
	public int getMainChartAngle() {
		return mainChartAngle;
	}
	public void setMainChartAngle(int mainChartAngle) {
		this.mainChartAngle = mainChartAngle;
	}
	public int getVolAngle() {
		return volAngle;
	}
	public void setVolAngle(int volAngle) {
		this.volAngle = volAngle;
	}
	public int getKdAngle() {
		return kdAngle;
	}
	public void setKdAngle(int kdAngle) {
		this.kdAngle = kdAngle;
	}
	public int getRsiAngle() {
		return rsiAngle;
	}
	public void setRsiAngle(int rsiAngle) {
		this.rsiAngle = rsiAngle;
	}
	public int getMacdAngle() {
		return macdAngle;
	}
	public void setMacdAngle(int macdAngle) {
		this.macdAngle = macdAngle;
	}
	public int getObvAngle() {
		return obvAngle;
	}
	public void setObvAngle(int obvAngle) {
		this.obvAngle = obvAngle;
	}
	public boolean isVolFlag() {
		return volFlag;
	}
	public void setVolFlag(boolean volFlag) {
		this.volFlag = volFlag;
	}
	public boolean isKdFlag() {
		return kdFlag;
	}
	public void setKdFlag(boolean kdFlag) {
		this.kdFlag = kdFlag;
	}
	public boolean isRsiFlag() {
		return rsiFlag;
	}
	public void setRsiFlag(boolean rsiFlag) {
		this.rsiFlag = rsiFlag;
	}
	public boolean isMacdFlag() {
		return macdFlag;
	}
	public void setMacdFlag(boolean macdFlag) {
		this.macdFlag = macdFlag;
	}
	public boolean isObvFlag() {
		return obvFlag;
	}
	public void setObvFlag(boolean obvFlag) {
		this.obvFlag = obvFlag;
	}
	
}
