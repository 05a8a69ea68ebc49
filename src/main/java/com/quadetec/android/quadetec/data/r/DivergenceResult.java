/*
 * Holds one screening hit in the shape of a divergenceresult row, built from a DivergenceItem and
 * one eq_paser.resultitem. The screen id comes from the item; commodity id, cost and dataSession
 * come from the result's name, score and rank. The five indicator flags come from the item's
 * config. DivergenceRepository copies the fields into ContentValues, and getResults maps them
 * back.
 */
package com.quadetec.android.quadetec.data.r;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

public class DivergenceResult {
	int id;
	int session;		
	String commodityId;
	float cost;
	int createDate;
	int updateDate;
	boolean kd;
	boolean vol;
	boolean rsi;
	boolean macd;
	boolean obv;
	/**
	 * Holds the result's rank and is stored in the datasession column.
	 */
	int dataSession;
	
	public DivergenceResult(){}
	
	/**
	 * config.getConfig() must be non-null. The datasession argument becomes session, while
	 * dataSession takes the result's rank.
	 */
	public DivergenceResult(DivergenceItem config,eq_paser.resultitem result,int querryDate,int updateDate,int datasession)
	{
		setId(config.getId());
		setSession(datasession);
		setDataSession(result.getRank());
		setCommodityId(result.getName());
		setCreateDate(querryDate);
		setUpdateDate(updateDate);
		setKd(config.getConfig().isVolFlag());
		setVol(config.getConfig().isKdFlag());
		setRsi(config.getConfig().isRsiFlag());
		setMacd(config.getConfig().isMacdFlag());
		setObv(config.getConfig().isObvFlag());
		setCost(result.getScore());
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
	public String getCommodityId() {
		return commodityId;
	}
	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}
	public float getCost() {
		return cost;
	}
	public void setCost(float cost) {
		this.cost = cost;
	}
	public int getCreateDate() {
		return createDate;
	}
	public void setCreateDate(int createDate) {
		this.createDate = createDate;
	}
	public int getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(int updateDate) {
		this.updateDate = updateDate;
	}
	public boolean isKd() {
		return kd;
	}
	public void setKd(boolean kd) {
		this.kd = kd;
	}
	public boolean isVol() {
		return vol;
	}
	public void setVol(boolean vol) {
		this.vol = vol;
	}
	public boolean isRsi() {
		return rsi;
	}
	public void setRsi(boolean rsi) {
		this.rsi = rsi;
	}
	public boolean isMacd() {
		return macd;
	}
	public void setMacd(boolean macd) {
		this.macd = macd;
	}
	public boolean isObv() {
		return obv;
	}
	public void setObv(boolean obv) {
		this.obv = obv;
	}


	public int getDataSession() {
		return dataSession;
	}


	public void setDataSession(int dataSession) {
		this.dataSession = dataSession;
	}
	
	
}
