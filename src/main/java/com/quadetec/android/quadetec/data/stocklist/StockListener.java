/*
 * Receives the shared stocks list with the frame's start, end and count values.
 */
package com.quadetec.android.quadetec.data.stocklist;

import java.util.List;

public interface StockListener {
  void onStocksLoaded(List stocks, int start, int end, int count);
}
