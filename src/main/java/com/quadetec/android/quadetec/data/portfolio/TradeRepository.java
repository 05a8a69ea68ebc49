/*
 * Wraps a Period object held in p, created with the database name and a table type string, and
 * forwards each call to it. The type is "long" only when the name is exactly "longDB"; any other
 * name gives "short", and a null name throws NullPointerException.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.content.Context;

import java.util.List;

public class TradeRepository {
  private String dbName;
  private String tableType;
  private Period p;

  public TradeRepository(Context context, String name) {

    setDbName(name);
    if (name.equals("longDB"))
      tableType = "long";
    else
      tableType = "short";
    p = new Period(context, name, tableType);
  }

  public List getAllTrades() {

    return p.getAllTrades();
  }

  public double getCostBasis(String symbolID) {
    // The value comes from p.getAverageCost rather than from TradeDatabase.getCostBasis.
    return p.getAverageCost(symbolID);
  }

  public List getTrades(String selection, String[] selectionArgs) {

    return p.queryTrades(selection, selectionArgs);
  }

  public void addTrade(String id, int date, double balance, int quantity,
      double charge) {
    // Each write runs between p.beginTransaction and p.endTransaction, as in the other add and
    // record methods here.
    p.beginTransaction();
    p.enterLongTrade(id, date, balance, quantity, charge);
    p.endTransaction();

  }

  public void addOpenTrade(String symbolID, int date, double cost, int quantity,
      double charge) {
    p.beginTransaction();
    p.enterShortTrade(symbolID, date, cost, quantity, charge);
    p.endTransaction();
  }

  public void addTradeAt(long timestamp, int date, double balance,
      int quantity, double charge) {
    p.beginTransaction();
    p.exitTrade(timestamp, date, balance, quantity, charge);
    p.endTransaction();

  }

  public void removeTrade(long timestamp) {
    p.removeTrade(timestamp);
  }

  public void recordSettlement(int quantity, double amount) {
    p.beginTransaction();
    p.addCash(quantity, amount);
    p.endTransaction();
  }

  public void recordFee(int quantity, double charge) {
    p.beginTransaction();
    p.reduceCash(quantity, charge);
    p.endTransaction();

  }

  public void setDbName(String dbName) {
    this.dbName = dbName;
  }
}
