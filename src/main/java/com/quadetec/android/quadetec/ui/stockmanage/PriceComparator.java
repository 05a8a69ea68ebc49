/*
 * Orders TradeDetail objects by ascending price; passing any other type throws ClassCastException.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
class PriceComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByValue((TradeDetail) lhs, (TradeDetail) rhs);
    }
    
    public int compareByValue(TradeDetail alpha, TradeDetail beta) {
        // Double.compareTo sorts NaN after every number and places -0.0 before 0.0.
        return Double.valueOf(alpha.getPrice()).compareTo(Double.valueOf(beta.getPrice()));
    }

}
