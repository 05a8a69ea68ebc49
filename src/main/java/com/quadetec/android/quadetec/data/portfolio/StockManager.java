package com.quadetec.android.quadetec.data.portfolio;

import android.content.Context;

import java.util.List;

/**
 * Thin front over StockDao for one named database file. Each method passes its ActionKind through
 * to choose which set of tables to use.
 */
public class StockManager {
	private StockDao store;
	private String databaseName;

	/**
	 * Opens the database under an explicit schema version.
	 */
	public StockManager(Context context, String datebaseName, int dbVersion) {
		setDatabaseName(datebaseName);
		store = new StockDao(context, datebaseName, dbVersion);
	}

	/**
	 * Opens the database without a version; StockDao decides which version to use.
	 */
	public StockManager(Context context, String datebaseName) {
		setDatabaseName(datebaseName);
		store = new StockDao(context, datebaseName);
	}

	/**
	 * 儲存持股總計資料
	 */
	public void insertTotalStock(ActionKind ac, String sort, String tradeclass,
			String symbol, String averagecost, String totalcost) {
		// The insert is wrapped in begin and end calls on the store.
		store.beginTransaction();
		store.insertTotalStock(ac, sort, tradeclass, symbol, averagecost,
				totalcost);
		
		store.endTransaction();
		
	}
	
	/**
	 * Updates a total-stock row directly, with no begin or end calls on the store around it.
	 */
	public void updateTotalStock(ActionKind ac, String sort, String tradeclass, 
			String symbol, String averagecost, String totalcost) {
		store.updateTotalStock(ac, sort, tradeclass, symbol, averagecost,
				totalcost);
	}

	public List loadAll() {
		return store.getTotalStockList2();
	}

	/**
	 * tradeclass is passed as its toString() value. Stored tradeclass text must match that form,
	 * or the query finds nothing.
	 */
	public List loadByType(ActionKind ac, String symbol, AccountType tradeclass) {
		return store.getTotalStock(ac, symbol, tradeclass.toString());
	}

	public List loadBySort(ActionKind ac) {
		return store.getSettings(ac);
	}

	public List loadAllTotals() {
		return store.getAllSettings();
	}

	/**
	 * 更新設定資料
	 * 
	 * @param ac
	 *            設定代碼
	 * @param sort
	 *            交易類別
	 * @param secName
	 *            券商名稱
	 * @param account
	 *            帳戶編號
	 * @param tel
	 *            連絡電話
	 * @param _tax
	 *            交易稅
	 * @param commission
	 *            手續費
	 * @param min_maintenance
	 *            最低維持率
	 * @param mMTR
	 *            融資成數指標
	 * @param eMTR
	 *            融資利率指標
	 * @param mTI
	 *            最低融資金額
	 * @param mSSR
	 *            融券成數指標
	 * @param eSSR
	 *            融券證金指標
	 * @param sSI
	 *            最低融券權值
	 * @param sSC
	 *            現償手續費
	 */
	public void updateSettings(ActionKind ac, String sort, String secName,
			String account, String tel, double _tax,
			double commission, double min_maintenance, double mMTR,
			double eMTR, double mTI, double mSSR, double eSSR, double sSI,
			double sSC) {
		store.updateSettings(ac, sort, secName, account, tel, _tax,
				commission, min_maintenance, mMTR, eMTR, mTI, mSSR, eSSR, sSI,
				sSC);
	}

	/**
	 * 儲存設定資料
	 * 
	 * @param ac
	 *            設定代碼
	 * @param sort
	 *            交易類別
	 * @param secName
	 *            券商名稱
	 * @param account
	 *            帳戶編號
	 * @param tel
	 *            連絡電話
	 * @param _tax
	 *            交易稅
	 * @param commission
	 *            手續費
	 * @param min_maintenance
	 *            最低維持率
	 * @param mMTR
	 *            融資成數指標
	 * @param eMTR
	 *            融資利率指標
	 * @param mTI
	 *            最低融資金額
	 * @param mSSR
	 *            融券成數指標
	 * @param eSSR
	 *            融券證金指標
	 * @param sSI
	 *            最低融券權值
	 * @param sSC
	 *            現償手續費
	 */
	public void insertSettings(ActionKind ac, String sort, String secName,
			String account, String tel, double _tax,
			double commission, double min_maintenance, double mMTR,
			double eMTR, double mTI, double mSSR, double eSSR, double sSI,
			double sSC) {
		// Inserts a settings row, with begin and end calls on the store around it. Because sort is
		// the primary key of the settings tables, calling this twice with the same sort does not
		// add a second row.
		store.beginTransaction();
		store.insertSettings(ac, sort, secName, account, tel, _tax,
				commission, min_maintenance, mMTR, eMTR, mTI, mSSR, eSSR, sSI,
				sSC);
		store.endTransaction();
	}

	/**
	 * Only records the name. The store opened by the constructor keeps using the file it was
	 * given.
	 */
	public void setDatabaseName(String datebaseName) {
		databaseName = datebaseName;
	}

}
