/*
 * Computes the average true range from the owning indicator's chart candles: trueRange takes the
 * largest of the high-to-low span and the gaps from the previous close, and averageTrueRange
 * averages it over a window ending at index.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;

class AtrCalculator {

   final AtrIndicator holder;

   AtrCalculator (AtrIndicator atrIndicator) {
      holder = atrIndicator;
   }

   /**
    * Reads candle i−1, so i must be at least 1; e.g. high 12, low 10 and previous close 9 give
    * max(2, 3, 1) = 3.
    */
   private float trueRange (int i) {
      float s1 = Math.abs(((Candle) holder.chart.chartValues
            .get(i)).getHigh()
            - ((Candle) holder.chart.chartValues
                  .get(i)).getLow());

      float s2 = Math.abs(((Candle) holder.chart.chartValues
            .get(i)).getHigh()
            - ((Candle) holder.chart.chartValues
                  .get(i - 1)).getClose());

      float s3 = Math.abs(((Candle) holder.chart.chartValues
            .get(i)).getLow()
            - ((Candle) holder.chart.chartValues
                  .get(i - 1)).getClose());

      return max3(s1, s2, s3);
   }

   private float max3 (float s1, float s2,
         float s3) {
      float max = (s1 > s2) ? s1 : s2;
      max = (max > s3) ? max : s3;

      return max;
   }

   /**
    * Sums indexes index down to index−period+1, so index must be at least period.
    */
   final float averageTrueRange (int index, int period) {
      float sum = 0f;

      for (int i = index; i > index - period; i--) {
         sum += trueRange(i);
      }

      return sum / period;
   }
}
