/*
 * Sorts TradeDetail objects by symbol ignoring case, then by quantity, then by timestamp, each
 * ascending.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

import java.util.Comparator;

class SymbolAscComparator implements Comparator{

    public int compare(Object left, Object right)
    {
        return compareBySymbol((TradeDetail)left, (TradeDetail)right);
    }

    public int compareBySymbol(TradeDetail first, TradeDetail second)
    {
        String firstSymbol = first.getSymbol();
        String secondSymbol = second.getSymbol();
        // "abc" and "ABC" tie here, so quantities 100 and 40 decide: the difference 60 is positive
        // and the 100 trade sorts after.
        int result = java.lang.String.CASE_INSENSITIVE_ORDER.compare(firstSymbol, secondSymbol);
        int quantityDiff = first.getQuantity() - second.getQuantity();
        // The timestamp counts only when symbol and quantity both tie.
        int timeOrder = Long.compare(first.getTimestamp(), second.getTimestamp());
        if(result == 0) {
            if (quantityDiff != 0)
                result = quantityDiff;
            else
                result = timeOrder;
        }
        return result;
    }
}
