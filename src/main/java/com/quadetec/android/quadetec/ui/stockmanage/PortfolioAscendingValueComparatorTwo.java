/*
 * Orders TradeDetail objects by getPrice, lowest first, through Double.compareTo.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

import java.util.Comparator;

class PortfolioAscendingValueComparatorTwo implements Comparator {
    final StockManage_addPortfolioV2 activity;

    PortfolioAscendingValueComparatorTwo(StockManage_addPortfolioV2 activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        TradeDetail tradeDetail1 = (TradeDetail) o1;
        TradeDetail tradeDetail2 = (TradeDetail) o2;
        return compareValuesAscending(tradeDetail1, tradeDetail2);
    }

    public int compareValuesAscending(TradeDetail tradeDetail1, TradeDetail tradeDetail2) {
        double price1 = tradeDetail1.getPrice();
        double price2 = tradeDetail2.getPrice();

        // Double.valueOf boxes the price the same way new Double does here; NaN goes after every
        // number and 9.0 against 12.5 gives a negative result, so 9.0 sorts first.
        Double boxedPrice = Double.valueOf(price1);
        int compare = boxedPrice.compareTo(price2);
        return compare;
    }
}
