/*
 * Parameters for drawing a custom candlestick chart. For a custom_long_ or custom_short_ filter,
 * createRow passes filters, threshold, limit and grid to CandlestickIconPanel.updateCandlesticks.
 * It turns offset into a flag that is true only at 0, and shows title as the cell's label. Period
 * has a setter only.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.data.equationscreener.CandlestickItem;

public class ChartSettings {

  final Eod_Action_Activity activity;

  String title;
  int period;
  CandlestickItem[] filters;
  float threshold;
  int limit;
  int[][] grid;
  int offset;
  public ChartSettings(Eod_Action_Activity activity) {
    this.activity = activity;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setPeriod(int _period){
    period = _period;
  }

  public CandlestickItem[] getFilters() {
    return filters;
  }

  public void setFilters(CandlestickItem[] filters) {
    this.filters = filters;
  }

  public float getThreshold() {
    return threshold;
  }

  public void setThreshold(float threshold) {
    this.threshold = threshold;
  }

  public int getLimit() {
    return limit;
  }

  public void setLimit(int limit) {
    this.limit = limit;
  }

  public int[][] getGrid() {
    return grid;
  }

  public void setGrid(int[][] grid) {
    this.grid = grid;
  }

  public int getOffset() {
    return offset;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }
}
