/*
 * Orders TradeDetail objects on case-insensitive symbol, breaking ties by quantity and then by
 * timestamp.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

import java.util.Comparator;

class SymbolAscTimeComparator implements Comparator{

    public int compare(Object left, Object right)
    {
        return compareBySymbol((TradeDetail)left, (TradeDetail)right);
    }

    public int compareBySymbol(TradeDetail first, TradeDetail second)
    {
        String firstSymbol = first.getSymbol();
        String secondSymbol = second.getSymbol();
        int result = java.lang.String.CASE_INSENSITIVE_ORDER.compare(firstSymbol, secondSymbol);
        // Both tie-breakers are computed for every pair but read only when the symbols tie.
        int quantityDiff = first.getQuantity() - second.getQuantity();
        int timeOrder = Long.compare(first.getTimestamp(), second.getTimestamp());
        // With equal symbols, quantities 50 and 50, and timestamps 9 and 12, Long.compare gives
        // -1, so the earlier trade sorts first.
        if(result == 0) {
            if (quantityDiff != 0)
                result = quantityDiff;
            else
                result = timeOrder;
        }
        return result;
    }
}
