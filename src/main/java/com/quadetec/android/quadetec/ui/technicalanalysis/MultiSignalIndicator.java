/*
 * Three-row signal panel. computeValues walks the candles once, updating running moving averages,
 * a smoothed stochastic K and D, and two EMAs with their signal line, and stores the sign of each
 * comparison. draw plots each series as ball markers at rows 25, 50 and 75 on the fixed 0..100
 * range from adjustRange. The panel sets no labels or title.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;

import com.quadetec.android.quadetec.data.cache.Candle;

class MultiSignalIndicator implements IndicatorPanel {

   final SubChart chart;

   MultiSignalIndicator (SubChart chart) {
      this.chart = chart;
   }

   @Override
   public int getType () {
      return 0;
   }

   // Each series holds 1 or -1: MA(10) against MA(35), K against D,
   // and the sign of the MACD oscillator.
   @Override
   public void computeValues () {
      final int shortForWeek = 10;
      final int longForWeek = 35;
      final int k1Period = 11;
      final int d1Period = 9;
      final int fasrPeriod = 10;
      final int lonFPeriod = 20;
      final int macdPeriod = 50;
      float shortForWeekMa = 0;
      float longForWeekMa = 0;

      int length = chart.chartValues.size();
      float[] ma10 = new float[length];
      float[] ma35 = new float[length];
      float[] rsv = new float[length];
      float[] k = new float[length];
      float[] d = new float[length];
      float[] longEma = new float[length];
      float[] shortEma = new float[length];
      float[] dif = new float[length];
      float[] signal = new float[length];
      float[] osc = new float[length];

      // Series arrays only grow, so slots past the candle count keep older values.
      if (chart.dataSeries1.length < length) {
         chart.dataSeries1 = new double[length];
      }
      if (chart.dataSeries2.length < length) {
         chart.dataSeries2 = new double[length];
      }
      if (chart.dataSeries3.length < length) {
         chart.dataSeries3 = new double[length];
      }

      for (int i = 0; i < length; i++) {
         Candle c = (Candle) chart.chartValues.get(i);
         // Running sums: each close is added, and once the window is full the average is taken and
         // the window's oldest close dropped; e.g. at i = 9, ma10 averages closes 0–9 and then
         // close 0 is removed.
         shortForWeekMa += c.getClose();
         if (i >= shortForWeek - 1) {
            ma10[i] = shortForWeekMa / shortForWeek;
            shortForWeekMa -= ((Candle) chart.chartValues.get(i
                  - (shortForWeek - 1))).getClose();
         }
         else {
            // Before a full window the average is 0, so bars before 9 compare 0 with 0 and get 1.
            ma10[i] = 0;
         }

         longForWeekMa += c.getClose();
         if (i >= longForWeek - 1) {
            ma35[i] = longForWeekMa / longForWeek;
            longForWeekMa -= ((Candle) chart.chartValues.get(i
                  - (longForWeek - 1))).getClose();
         }
         else {
            ma35[i] = 0;
         }

         if (ma10[i] >= ma35[i]) {
            chart.dataSeries1[i] = 1;
         }
         else {
            chart.dataSeries1[i] = -1;
         }

         // Float.MIN_VALUE is the smallest positive float, so max starts just above 0.
         float max = Float.MIN_VALUE;
         float min = Float.MAX_VALUE;

         // highest high and lowest low over the last 77 bars
         for (int j = i; ((j + 77) > i); j--) {

            if (((Candle) chart.chartValues.get(j)).getHigh() > max) {
               max = ((Candle) chart.chartValues.get(j)).getHigh();
            }

            if (((Candle) chart.chartValues.get(j)).getLow() < min) {
               min = ((Candle) chart.chartValues.get(j)).getLow();
            }

            // Stops at the first candle, so early bars use every bar so far.
            if (j == 0) {
               break;
            }
         }

         // A flat window gives an RSV of 0 instead of dividing by zero; e.g. close 15 in a range
         // of 10..20 gives 50.
         if (max == min) {
            rsv[i] = 0;
         }
         else {
            rsv[i] = (c.getClose() - min) * 100 / (max - min);
         }

         if (i == 0) {
            k[i] = rsv[i];
            d[i] = k[i];
         }
         else {
            // K smooths RSV as (10·K[i−1] + RSV)/11; D smooths K the same way with 9 and takes K's
            // value at bars 0 and 1.
            k[i] = (((k1Period - 1) * k[i - 1]) + rsv[i]) / k1Period;
            if (i == 1) {
               d[i] = k[i];
            }
            else {
               d[i] = (((d1Period - 1) * d[i - 1]) + k[i]) / d1Period;
            }
         }

         if (k[i] >= d[i]) {
            chart.dataSeries2[i] = 1;
         }
         else {
            chart.dataSeries2[i] = -1;
         }

         if (i == 0) {
            shortEma[i] = c.getClose();
            longEma[i] = c.getClose();
         }
         else {
            // Each EMA weights the new close by 2/(n+1) and the previous value by (n−1)/(n+1),
            // with n = 10 and 20; e.g. n = 10, previous 100 and close 111 give (900 + 222)/11 =
            // 102.
            shortEma[i] = (((fasrPeriod - 1) * shortEma[i - 1]) + (c.getClose() * 2))
                  / (fasrPeriod + 1);
            longEma[i] = (((lonFPeriod - 1) * longEma[i - 1]) + (c.getClose() * 2))
                  / (lonFPeriod + 1);
         }
         dif[i] = shortEma[i] - longEma[i];

         if (i == 0) {
            signal[i] = dif[i];
         }
         else {
            // The signal smooths DIF the same way with n = 50; the doubling in the oscillator does
            // not change its sign.
            signal[i] = ((macdPeriod - 1) * signal[i - 1] + (dif[i] * 2))
                  / (macdPeriod + 1);
         }
         osc[i] = (dif[i] - signal[i]) * 2;

         if (osc[i] >= 0) {
            chart.dataSeries3[i] = 1;
         }
         else {
            chart.dataSeries3[i] = -1;
         }

      }

   }

   @Override
   public void draw (Canvas canvas) {
      chart.drawBallMarkers(canvas, chart.dataSeries1, 25.0,
            chart.getHeight() - 1);

      chart.drawBallMarkers(canvas, chart.dataSeries2, 50.0,
            chart.getHeight() - 1);

      chart.drawBallMarkers(canvas, chart.dataSeries3, 75.0,
            chart.getHeight() - 1);
   }

   @Override
   public void updateLabels (int index) {
      return;
   }

   @Override
   public void showTitle () {
      return;
   }

   @Override
   public void adjustRange (int from, int to) {
      chart.maxValue = 100.0;
      chart.minValue = 0;
   }

}
