/*
 * Facade that forwards its portfolio operations to one TransactionDataStore built from the given
 * context, app name and action kind. Query, delete, update and count calls pass straight through.
 * Each insert variant wraps its single store call in beginDbTransaction and endDbTransaction, so
 * one row is written inside a database transaction.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PortfolioManager {
	private String owner;
	private TransactionDataStore store;

	/**
	 * The owner is recorded before the store exists, and the kind is reduced to its integer code,
	 * which is the only form the store receives.
	 */
	public PortfolioManager(Context context, String appName, ActionKind kind) {
		setOwner(appName);
		int flag = kind.toCode();
		store = new TransactionDataStore(context, appName, flag);
	}
	
	public List loadAll() {
		return store.getVisibleRecords();
	}

	public List queryByKind(TradeSource source, String symbol) {
		return store.queryTransactions(source, symbol);
	}

	/**
	 * Unlike queryByKind, also passes the ActionType filter to the store.
	 */
	public List loadByKindAndCode(TradeSource source, String symbol, ActionType mask) {
		return store.queryTransactionsByType(source, symbol, mask);
	}

	public List loadSummaries() {
		return store.computePositions();
	}

	public ArrayList loadHistory() {
		return store.getSymbols();
	}

	/**
	 * Passes symbolID as the argument of the store's timestamp-based delete.
	 */
	public void removeTrades(String symbolID) {
		store.deleteTransactionByTimestamp(symbolID);
	}

	/**
	 * Callers must reinsert the full set afterwards.
	 */
	public void deleteAllTransactions() {
		store.deleteAllTransactions();
	}

	/**
	 * Forwards all four arguments unchanged to the store's repayOpenTransactions.
	 */
	public void addRecord(String symbolID, String securityID, String date, int days) {
		store.repayOpenTransactions(symbolID, securityID, date, days);
	}

	/**
	 * The Long id, list and server code are passed through with the ActionType to
	 * settleTransactions.
	 */
	public void addTrades(Long symbolID, List list, int server, ActionType code) {
		store.settleTransactions(symbolID, list, server, code);
	}
	
	public void updateRecord(String symbolID, ContentValues cv) {
		store.updateTransaction(symbolID, cv);
	}

	/**
	 * Returns the store's open-transaction count for the three given values.
	 */
	public int countMatching(String t1, String t2, String setCost) {
		return store.countOpenTransactions(t1, t2, setCost);
	}

	/**
	 * Returns the store's volume sum for the id and sort value, not a row count.
	 */
	public int countByPair(String holdID, String saveContractCount) {
		return store.sumVolumeBySort(holdID, saveContractCount);
	}

	/**
	 * Returns the store's net deposit balance as an int; it takes no arguments.
	 */
	public int countAll() {
		return store.getNetDepositBalance();
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void insertTransaction(String symbol, String securitiesID, String bundleCost, double tradeVolume, int enterVolume,
			int realizedLots, int tradeLots, double matchRealizedCost, double carryCost, double fee, double tax, int seasonSum,
			int realizedRank, int realizedStatus, int realizedUnits, double price, int avgCost60, int finalBalance,
			double openbal, double bcost) {
		// Begin and end wrap exactly one insert. An exception from the insert skips
		// endDbTransaction because there is no finally block.
		store.beginDbTransaction();
		store.insertTransaction(symbol, securitiesID, bundleCost, tradeVolume, enterVolume, realizedLots, tradeLots,
				matchRealizedCost, carryCost, fee, tax, seasonSum,realizedRank,realizedStatus,realizedUnits,price,avgCost60,finalBalance,openbal,bcost);
		store.endDbTransaction();
	}
	
	public void insertTransactionWithFinanceVolume(String symbol, String securitiesID, String bundleCost, double tradeVolume, int enterVolume,
			int realizedLots, int tradeLots, double matchRealizedCost, double carryCost, double fee, double tax, int seasonSum,
			int realizedRank, int realizedStatus, int realizedUnits, double price, int avgCost60, int finalBalance,
			double openbal, double bcost, double margin_balance) {
		// Same as insertTransaction, with margin_balance added as the last argument.
		store.beginDbTransaction();
		store.insertTransactionWithFinanceVolume(symbol, securitiesID, bundleCost, tradeVolume, enterVolume, realizedLots, tradeLots,
				matchRealizedCost, carryCost, fee, tax, seasonSum,realizedRank,realizedStatus,realizedUnits,price,avgCost60,finalBalance,openbal,bcost,margin_balance);
		store.endDbTransaction();
	}
	public void insertTransactionWithExCost(String symbol, String securitiesID, String bundleCost, double tradeVolume, int enterVolume,
			int realizedLots, int tradeLots, double matchRealizedCost, double carryCost, double fee, double tax, int seasonSum,
			int realizedRank, int realizedStatus, int realizedUnits, double price, int avgCost60, int finalBalance,
			double openbal, double bcost, double margin_balance, double excost) {
        // Adds excost after margin_balance. The argument order must match the store's signature
        // exactly, because many adjacent doubles and ints would still compile if swapped.
        store.beginDbTransaction();
        store.insertTransactionWithExCost(symbol, securitiesID, bundleCost, tradeVolume, enterVolume, realizedLots, tradeLots,
                        matchRealizedCost, carryCost, fee, tax, seasonSum,realizedRank,realizedStatus,realizedUnits,price,avgCost60,finalBalance,openbal,bcost,margin_balance, excost);
        store.endDbTransaction();
	}
	public void insertTransactionWithDetail(String symbol, String securitiesID, String bundleCost, String currency, double tradeVolume, int enterVolume,
			int realizedLots, int tradeLots, double matchRealizedCost, double carryCost, double fee, double tax, int seasonSum,
			int realizedRank, int realizedStatus, int realizedUnits, double price, int avgCost60, int finalBalance,
			double openbal, double bcost, double margin_balance, double excost) {
		// Overload that supplies "0" as the remark and delegates to the full version below.
		insertTransactionWithDetail(symbol, securitiesID, bundleCost, currency, tradeVolume, enterVolume,
				realizedLots, tradeLots, matchRealizedCost, carryCost, fee, tax, seasonSum,
				realizedRank, realizedStatus, realizedUnits, price, avgCost60, finalBalance,
				openbal, bcost, margin_balance, excost, "0");
	}
	public void insertTransactionWithDetail(String symbol, String securitiesID, String bundleCost, String currency, double tradeVolume, int enterVolume,
			int realizedLots, int tradeLots, double matchRealizedCost, double carryCost, double fee, double tax, int seasonSum,
			int realizedRank, int realizedStatus, int realizedUnits, double price, int avgCost60, int finalBalance,
			double openbal, double bcost, double margin_balance, double excost, String remark) {
		// Same single-insert transaction pattern as the other insert variants, with currency after
		// bundleCost and remark last.
		store.beginDbTransaction();
		store.insertTransactionWithDetail(symbol, securitiesID, bundleCost, currency, tradeVolume, enterVolume, realizedLots, tradeLots,
				matchRealizedCost, carryCost, fee, tax, seasonSum,realizedRank,realizedStatus,realizedUnits,price,avgCost60,finalBalance,openbal,bcost,margin_balance, excost, remark);
		store.endDbTransaction();
	}
	
	/**
	 * Returns the store's open transactions for the symbol, securities id and bundle cost.
	 */
	public List loadBySymbols(String symbol, String securitiesID, String bundleCost) {

		return store.queryOpenTransactions(symbol, securitiesID, bundleCost);
	}
	/**
	 * Only triggers the store's load for the timestamp and source; nothing is returned to the
	 * caller.
	 */
	public void refreshRepayBalances(String timeStamp, TradeSource sort) {
		store.loadDetailsByTimestamp(timeStamp, sort);
	}
}
