/*
 * Sorts TradeDetail objects by price from high to low.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

import java.util.Comparator;

class PriceDescComparator implements Comparator {
    public int compare(Object left, Object right) {
        return compareByPrice((TradeDetail)left, (TradeDetail)right);
    }

    public int compareByPrice(TradeDetail first, TradeDetail second) {
        // Arguments are swapped: prices 5 and 8 give a positive result, which puts 8 first.
        return Double.valueOf(second.getPrice()).compareTo(Double.valueOf(first.getPrice()));
    }
}
