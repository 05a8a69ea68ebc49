/*
 * Each click calls advanceSubChart after leaving multi-chart mode, but only while
 * trendlinechart.disabled is false.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;

public class ChartClickListener implements View.OnClickListener {
  final SubChart chart;

  public ChartClickListener(SubChart chart) {
    this.chart = chart;
  }

  @Override
  public void onClick(View v) {
    if (!trendlinechart.disabled) {
      TechnicalChartFragment.setMultiChartMode(false);
      chart.advanceSubChart();
    }
  }
}
