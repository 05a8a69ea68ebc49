/*
 * Sorts TradeDetail objects by price, highest first, by comparing the second argument's price
 * against the first's; getCostBasis uses it to bring the highest remaining long price to index 0.
 */
package com.quadetec.android.quadetec.data.portfolio;

import java.util.Comparator;

  class LongHighestPriceComparator implements Comparator {
    final  TradeDatabase tradeDatabase;

    LongHighestPriceComparator(TradeDatabase adapter) {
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
