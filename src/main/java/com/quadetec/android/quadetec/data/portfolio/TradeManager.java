/*
 * Gives the rest of the app access to trade storage by forwarding each call to one TradeDatabase
 * built from the context, file name and mode (0 long, 1 short). Reads, updates and deletes pass
 * straight through; the two add methods wrap the insert in beginTransaction and endTransaction,
 * because the insert writes through the database handle that beginTransaction opens.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.content.Context;

import java.util.List;

public class TradeManager {
  private String dbName;
  private TradeDatabase tradeDatabase;

  public TradeManager(Context context, String name, int mode) {
    setDbName(name);
    tradeDatabase = new TradeDatabase(context, name, mode);
  }

  public List getAllTrades() {

    return tradeDatabase.getAllTrades();
  }

  public void updateVolume(Long timestamp, int value) {
    tradeDatabase.updateVolume(timestamp, value);
  }

  public double getCostBasis(String symbolID) {
    return tradeDatabase.getCostBasis(symbolID);
  }

  /**
   * Passes the table name and WHERE text through unchanged, so the caller must name
   * stockmanageDetails_long or stockmanageDetails_short itself.
   */
  public void deleteWhere(String tb, String whereStr) {
    tradeDatabase.deleteWhere(tb, whereStr);
  }

  public void updateTradeNotes(String type, String symbol, int date,
      String comment, String note) {
    tradeDatabase.updateTradeNotes(type, symbol, date, comment, note);
  }

  public List getTrades(String selection, String[] selectionArgs) {

    return tradeDatabase.getTrades(selection, selectionArgs);
  }

  public List queryTrades(String selection, String[] selectionArgs,
      String sortOrder) {
    return tradeDatabase.queryTrades(selection, selectionArgs, sortOrder);
  }

  public void deleteTradesByType(String symbol, TradeAction type) {
    tradeDatabase.deleteTradesByType(symbol, type);

  }

  public void addTrade(int date, String id, TradeAction ao, int quantity,
      double balance) {
    // The arguments are reordered: date, id, ao, quantity, balance here become id, ao, date,
    // balance, quantity for insertTrade.
    tradeDatabase.beginTransaction();
    tradeDatabase.insertTrade(id, ao, date, balance, quantity);
    tradeDatabase.endTransaction();

  }

  public void addTradeAt(int date, String id, TradeAction ao, int quantity,
      double balance, long the_time_stamp) {
    tradeDatabase.beginTransaction();
    // Keeps the given timestamp as the row key; if that timestamp already exists, the insert
    // returns -1 without throwing and endTransaction still commits.
    tradeDatabase.insertTradeAt(id, ao, date, balance, quantity, the_time_stamp);
    tradeDatabase.endTransaction();
  }

  public void removeTrade(long timestamp) {
    tradeDatabase.deleteTrade(timestamp);
  }

  public void deleteTradesBySymbol(String symbol) {
    tradeDatabase.deleteTradesBySymbol(symbol);

  }

  public List getTradesOrderedBy(String orderBy) {
    return tradeDatabase.getTradesOrderedBy(orderBy);
  }

  public void setDbName(String dbName) {
    this.dbName = dbName;
  }

}
