/*
 * Orders TradeDetail objects by getPrice, highest first, by comparing the second price with the
 * first.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

import java.util.Comparator;

class PortfolioDescendingValueComparatorTwo implements Comparator {
    final StockManage_addPortfolioV2 activity;

    PortfolioDescendingValueComparatorTwo(StockManage_addPortfolioV2 activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        TradeDetail tradeDetail1 = (TradeDetail) o1;
        TradeDetail tradeDetail2 = (TradeDetail) o2;
        return compareValuesDescending(tradeDetail1, tradeDetail2);
    }

    public int compareValuesDescending(TradeDetail tradeDetail1, TradeDetail tradeDetail2) {
        double price1 = tradeDetail1.getPrice();
        double price2 = tradeDetail2.getPrice();

        Double boxedPrice = Double.valueOf(price2);
        // With the operands swapped, 12.5 against 9.0 gives a negative result, so 12.5 sorts
        // first; NaN goes before every number and 0.0 before -0.0.
        int compare = boxedPrice.compareTo(price1);
        return compare;
    }
}
