/*
 * CCI panel. computeValues compares the stock, period, CCI length and series size with those of
 * the previous run and resets dataSeries1 when any differ. It then starts a CciWorker thread on a
 * copy of the candles. The worker writes the values into dataSeries1 and posts CciCallback, which
 * applies the main chart's range. draw, updateLabels and adjustRange read dataSeries1.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

import java.util.ArrayList;
import java.util.List;

class CciIndicator implements IndicatorPanel {

   final SubChart         chart;
   /**
    * Inputs of the previous computation, compared on the next call to decide whether the existing
    * series is kept.
    */
   CommodityData          market;
   Period                 period;
   int                    cciPeriod;
   List                   cache;

   CciIndicator (SubChart chart) {
      this.chart = chart;
      market = null;
      period = null;
      cciPeriod = 0;
      cache = new ArrayList<>();
   }

   @Override
   public int getType () {
      return 1;
   }

   @SuppressWarnings("unchecked")
   @Override
   public void computeValues () {
      int timeInterval = chart.getIndicatorValue(TaIndicator.CCI);

      // The candle count must exceed the CCI length; otherwise the series is only reset.
      if (chart.sampleCount <= timeInterval) {
         chart.dataSeries1 = chart.resetValues(chart.dataSeries1);
         return;
      }
      if (market == null
            || !chart.chartHost.getStockInfo().equals(market)
            || chart.chartHost.getCurrentPeriod() != period
            || cciPeriod != timeInterval
            || chart.dataSeries1.length != chart.sampleCount) {
         chart.dataSeries1 = chart.resetValues(chart.dataSeries1);
      }
      cciPeriod = timeInterval;
      market = chart.chartHost.getStockInfo();
      period = chart.chartHost.getCurrentPeriod();

      chart.minValue = Float.MAX_VALUE;

      if (cache == null) {
         cache.addAll(chart.chartValues);
      }

      // computed off the UI thread on a snapshot of the candles
      ArrayList copy = new ArrayList<>(chart.chartValues);

      // The CCI length serves as both the first index computed and the window size, e.g. 14
      // computes from index 14 over indexes 1..14; the worker never writes entries before it.
      new Thread(new CciWorker(this, timeInterval, copy)).start();
   }

   @Override
   public void draw (Canvas canvas) {
      chart.drawColoredLineAtBottom(canvas, chart.yellowColor,
            chart.dataSeries1);
   }

   @Override
   public void updateLabels (int index) {

      int dir = PriceFormatter.trendDirection(chart.dataSeries1, index);
      ColorPalette.setTrendColor(dir, chart.valueView1);

      // An index past the series leaves the text unchanged, though the colour is still set.
      if (chart.dataSeries1.length > index) {
         chart.valueView1
               .setText(SubChart.formatTwoDecimals(chart.dataSeries1[index])
                     + PriceFormatter.trendArrow(dir));
      }
   }

   @Override
   public void showTitle () {
      chart.titleView1.setText(SubChart.formatPrefixedIndex("CCI",
            chart.getIndicatorValue(TaIndicator.CCI)));
   }

   @Override
   public void adjustRange (int from, int to) {
      if (from < 0) {
         from = 0;
      }
      if (to >= chart.sampleCount) {
         to = chart.sampleCount - 1;
      }

      // Extreme starts let the first value set both bounds; the loop also stops at the series' end
      // when it is shorter than the clamped window.
      chart.maxValue = -Double.MAX_VALUE;
      chart.minValue = Double.MAX_VALUE;
      for (int i = from; (i <= to) && (chart.dataSeries1.length > i); ++i) {
         if (chart.maxValue < chart.dataSeries1[i]) {
            chart.maxValue = chart.dataSeries1[i];
         }
         if (chart.minValue > chart.dataSeries1[i]) {
            chart.minValue = chart.dataSeries1[i];
         }
      }

      // A flat series is widened by 1 on each side so the axis has a height; a non-negative
      // minimum is floored at 0.
      if (chart.minValue == chart.maxValue
            && ((chart.minValue != Double.MAX_VALUE) && (chart.minValue != Double.MIN_VALUE))) {
         // Example: a flat 5 becomes 4..6, a flat 0.5 becomes 0..1.5, and a flat −2 becomes
         // −3..−1.
         chart.minValue = (chart.minValue > 1 || chart.minValue < 0) ? chart.minValue - 1 : 0;
         chart.maxValue += 1;
      }
   }
}
