/*
 * Read-only view of a position: its symbol, name, market, count, limit, value, rank and sequence.
 */
package com.quadetec.android.quadetec.data.portfolio;

public interface PositionInfo {
    String getSymbol();

    String getName();

    String getMarket();

    int getCount();

    int getLimit();

    double getValue();

    int getRank();

    int getSequence();
}
