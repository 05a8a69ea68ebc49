/*
 * Sorts TradeDetail objects by ascending price; getCostBasis applies it after all matching so that
 * index 0 holds the lowest remaining short price, which becomes the returned cost.
 */
package com.quadetec.android.quadetec.data.portfolio;

import java.util.Comparator;

  class ShortLowestPriceComparator implements Comparator {
    final TradeDatabase tradeDatabase;

    ShortLowestPriceComparator(TradeDatabase adapter) {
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
