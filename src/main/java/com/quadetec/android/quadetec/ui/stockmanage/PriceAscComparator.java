/*
 * Orders TradeDetail objects by ascending price; boxing to Double and using compareTo sorts NaN
 * after every number and -0.0 before 0.0.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

import java.util.Comparator;

class PriceAscComparator implements Comparator {

    final StockManageView_detailsV2 owner;
    PriceAscComparator(StockManageView_detailsV2 owner1) {
        super();
        owner = owner1;
    }

    public int compare(Object left, Object right) {
        // Both arguments are cast, so any element that is not a TradeDetail throws
        // ClassCastException.
        return compareByPrice((TradeDetail)left, (TradeDetail)right);
    }

    public int compareByPrice(TradeDetail first, TradeDetail second) {
        return Double.valueOf(first.getPrice()).compareTo(Double.valueOf(second.getPrice()));
    }
}
