/*
 * Orders Sector objects ascending by their sort index. The raw Comparator casts both arguments, so
 * a non-Sector element throws ClassCastException.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import java.util.Comparator;

import com.quadetec.android.quadetec.data.commodity.Sector;

class ItemOrderComparator implements Comparator {

  ItemOrderComparator(StockListActivity activity) {
    this.activity = activity;
  }

  public int compare(Object object, Object object1) {
    return compareItems((Sector) object, (Sector) object1);
  }

  public int compareItems(Sector sector, Sector sector1) {
    // For example, indexes 3 and 7 give -4, so the first sorts earlier.
    return sector.getSortIndex() - sector1.getSortIndex();
  }

  final StockListActivity activity;
}
