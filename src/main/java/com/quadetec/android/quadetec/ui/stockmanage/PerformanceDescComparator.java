/*
 * Orders TradeDetail objects by price, highest first: the raw compare casts both arguments and
 * delegates to compareByValueDesc.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

import java.util.Comparator;

class PerformanceDescComparator implements Comparator {

    final StockManageView_details_performanceV2 owner;
    PerformanceDescComparator( StockManageView_details_performanceV2 owner ) {
        this.owner = owner;
    }

    @Override
    public int compare(Object trade1, Object trade2) {
        return compareByValueDesc((TradeDetail)trade1, (TradeDetail)trade2);
    }

    public int compareByValueDesc (TradeDetail trade1, TradeDetail trade2) {
        Double price1 = Double.valueOf(trade1.getPrice());
        Double price2 = Double.valueOf(trade2.getPrice());
            
        // The operands are swapped rather than the result negated: with prices 12.5 and 9 this
        // returns -1, so 12.5 sorts first.
        return price2.compareTo(price1);
    }
}
