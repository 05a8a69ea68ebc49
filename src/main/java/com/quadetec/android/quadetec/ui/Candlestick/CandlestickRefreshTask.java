/*
 * Runs as the task that scheduleRefresh posts: it reads the item's range value for the shared
 * chart period into the fragment's unitSpacing, redraws the preview and button texts, then shows
 * the body again.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

/**
 * Loads the range value and refreshes the preview and the buttons.
 * 
 */
class CandlestickRefreshTask implements Runnable {
  final CandlestickSettingFragment fragment;

  CandlestickRefreshTask(CandlestickSettingFragment fragment0) {
    fragment = fragment0;
  }

  @Override
  public void run() {
    fragment.unitSpacing = fragment.equationScreener.getRangeValues(fragment.itemId)[CandlestickAllEditerActivty.chartPeriod];
    fragment.updateChart();
    fragment.updateButtonTexts();
    fragment.bodyLayout.setVisibility(View.VISIBLE);
  }
}
