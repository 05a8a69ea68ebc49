/*
 * Orders TradeDetail objects by price, lowest first: the raw compare casts both arguments, so
 * anything else throws ClassCastException, and delegates to compareByValueAsc.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

import java.util.Comparator;

class PerformanceAscComparator implements Comparator {

    final StockManageView_details_performanceV2 owner;
    PerformanceAscComparator( StockManageView_details_performanceV2 owner ) {
        this.owner = owner;
    }
            
    @Override
    public int compare(Object trade1, Object trade2) {
        return compareByValueAsc((TradeDetail)trade1, (TradeDetail)trade2);
    }

    public int compareByValueAsc (TradeDetail trade1, TradeDetail trade2) {
        // Prices are boxed and compared with Double.compareTo, so NaN ranks above every number and
        // -0.0 below 0.0.
        Double price1 = Double.valueOf(trade1.getPrice());
        Double price2 = Double.valueOf(trade2.getPrice());
        return price1.compareTo(price2);
    }
}
