/*
 * Defines an interface exposing a symbol string and an integer priority.
 */
package com.quadetec.android.quadetec.data.portfolio;

public interface TradeRecord {
    String getSymbol();

    int getPriority();
}
