/*
 * Bias panel for a sub-chart. computeValues passes the candles, the current period and the chart's
 * three series to the util BiasIndicator and hands that to chart.applyChartData. draw,
 * updateLabels and adjustRange then read only the first series.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.ColorPalette;

class BiasIndicator implements IndicatorPanel {

   final SubChart chart;

   BiasIndicator (SubChart chart) {
      this.chart = chart;
   }

   @Override
   public int getType () {
      return 1;
   }

   @Override
   public void computeValues () {
      chart.applyChartData(new com.quadetec.android.quadetec.ui.util.BiasIndicator(
                  chart.chartValues,
                  chart.chartHost.getCurrentPeriod(),
                  chart.dataSeries1, chart.dataSeries2,
                  chart.dataSeries3));
   }

   @Override
   public void draw (Canvas canvas) {

      // Baseline passed as (height − 1)/2, e.g. a 201 px tall chart gives 100.
      chart.drawColoredLine(canvas, chart.yellowColor, chart.dataSeries1,
            (chart.getHeight() - 1) / 2);
   }

   @Override
   public void updateLabels (int index) {
      int trend = PriceFormatter.trendDirection(chart.dataSeries1, index);
      ColorPalette.setTrendColor(trend, chart.valueView1);

      chart.valueView1
            .setText(SubChart.formatTwoDecimals(chart.dataSeries1[index])
                  + PriceFormatter.trendArrow(trend));
   }

   @Override
   public void showTitle () {
      chart.titleView1
            .setText(SubChart.formatPrefixedIndex("BIAS",
                  chart.getIndicatorValue(TaIndicator.BIAS)));
   }

   @Override
   public void adjustRange (int from, int to) {
      // Clamps the window to the series' valid indexes.
      if (from < 0) {
         from = 0;
      }
      if (to >= chart.sampleCount) {
         to = chart.sampleCount - 1;
      }

      // Both bounds start at 0, so maxValue ends as the largest absolute value in the window and
      // minValue stays 0; an empty window leaves both at 0.
      chart.maxValue = 0;
      chart.minValue = 0;

      for (int i = from; i <= to; i++) {
         if (chart.maxValue < Math.abs(chart.dataSeries1[i])) {
            chart.maxValue = Math.abs(chart.dataSeries1[i]);
         }
      }
   }
}
