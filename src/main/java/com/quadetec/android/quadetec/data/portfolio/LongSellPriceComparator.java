/*
 * Orders TradeDetail objects by descending price through Double.compareTo with the arguments
 * swapped; getCostBasis sorts open Buy lots with it before each Sell so the highest-priced lot is
 * matched first.
 */
package com.quadetec.android.quadetec.data.portfolio;

import java.util.Comparator;

class LongSellPriceComparator implements Comparator {

    final TradeDatabase tradeDatabase;

    LongSellPriceComparator(TradeDatabase adapter) {
      tradeDatabase = adapter;
    }

    @Override
    public int compare(Object o1, Object o2) {
      return comparePrices((TradeDetail) o1, (TradeDetail) o2);
    }

    // by price descending
    public int comparePrices(TradeDetail va, TradeDetail vb) {
      return Double.valueOf(vb.getPrice()).compareTo(Double.valueOf(va.getPrice()));
    }
  }
