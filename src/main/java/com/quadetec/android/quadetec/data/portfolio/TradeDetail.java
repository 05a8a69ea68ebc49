/*
 * Read-only view of one trade entry: time, action, symbol, quantity, price, count, comment and
 * note.
 */
package com.quadetec.android.quadetec.data.portfolio;

public interface TradeDetail {
    long getTimestamp();

    TradeAction getAction();

    String getSymbol();

    int getQuantity();

    double getPrice();

    int getCount();

    String getComment();

    String getNote();
}
