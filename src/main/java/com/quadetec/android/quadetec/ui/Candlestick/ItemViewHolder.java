/*
 * Caches one list row's title, scroller and spinner; getView stores it as the row's tag so a
 * recycled row skips the view lookups.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ItemViewHolder {

  final CandlestickAdapter adapter;

  TextView title;
  HorizontalScrollView scroller;
  ProgressBar spinner;

  public ItemViewHolder(CandlestickAdapter adapter) {
    this.adapter = adapter;
  }
}
