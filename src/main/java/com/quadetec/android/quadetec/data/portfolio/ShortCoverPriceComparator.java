/*
 * Orders TradeDetail objects by ascending price via Double.compareTo; getCostBasis sorts open
 * Short lots with it before each Cover so the lowest-priced short is matched first.
 */
package com.quadetec.android.quadetec.data.portfolio;

import java.util.Comparator;

  class ShortCoverPriceComparator implements Comparator {
    final TradeDatabase tradeDatabase;

    ShortCoverPriceComparator(TradeDatabase adapter) {
      tradeDatabase = adapter;
    }

    @Override
    public int compare(Object o1, Object o2) {
      return comparePrices((TradeDetail) o1, (TradeDetail) o2);
    }

    // by price ascending
    public int comparePrices(TradeDetail va, TradeDetail vb) {
      return Double.valueOf(va.getPrice()).compareTo(Double.valueOf(vb.getPrice()));
    }
  }
