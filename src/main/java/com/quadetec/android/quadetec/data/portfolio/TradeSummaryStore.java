/*
 * Thin wrapper that builds one TradeSummaryDao for a database name and side and forwards each call
 * to it.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.content.Context;

import java.util.List;

public class TradeSummaryStore {  
	private String name;
	private TradeSummaryDao dao;

	public TradeSummaryStore(Context context, String name, int side) {
		setName(name);
		dao = new TradeSummaryDao(context, name, side);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void updateSummary(String symbolID, int unrealizedVolume, double openbal, int realizedVolume, double bcost, double ocost) {
		
			dao.updateSummary(symbolID, unrealizedVolume, openbal, realizedVolume, bcost, ocost);
		
	}
	
	public List getSummaries() {
		return dao.getSummaries();}
	
	/**
	 * Passes the table name and where clause through unchecked, so the caller decides which table
	 * is affected.
	 */
	public void deleteWhere(String table, String whereClause) {
		dao.deleteWhere(table, whereClause);}
	
	public void deleteBySymbol(String symbolID) {
		dao.deleteBySymbol(symbolID);}
	
	/**
	 * The insert needs the DAO's database opened by beginBatch and then committed and closed by
	 * endBatch, so these three calls must stay in this order.
	 */
	public void insertSummaryBatch(String symbolID, int unrealizedVolume, double openbal, int realizedVolume, double bcost, double ocost) {

		dao.beginBatch();
		dao.insertSummary(symbolID, unrealizedVolume, openbal, realizedVolume, bcost, ocost);
		dao.endBatch();

	}

	public double getUnrealizedCost(String symbolID) {
		return dao.getUnrealizedCost(symbolID);}

}
