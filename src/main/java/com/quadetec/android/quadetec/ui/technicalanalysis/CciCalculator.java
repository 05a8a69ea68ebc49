/*
 * Computes the commodity channel index for one candle: the typical price (high + low + close)/3
 * minus its mean over the period, divided by 0.015 times the mean absolute deviation from that
 * mean.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;

import java.util.List;

class CciCalculator {

   final CciIndicator owner;

   CciCalculator (CciIndicator owner) {
      this.owner = owner;
   }

   /**
    * index must be at least period − 1, since lower indexes reach negative list positions; equal
    * typical prices across the window give a zero deviation and so NaN or an infinity.
    */
   final float cciValue (int index, int period, List values) {
      return (typicalPrice(index, values) - meanTypicalPrice(index, period,
            values))
            / (0.015f * meanDeviation(index, period, values));
   }

   private float typicalPrice (int index, List values) {
      float value = 0f;

      // An index past the list's end counts as a typical price of 0 instead of throwing.
      if (index >= values.size()) {
         return value;
      }
      Candle candle = (Candle) values.get(index);
      value = candle.getHigh() + candle.getLow() + candle.getClose();

      return (value / 3);
   }

   private float meanTypicalPrice (int index, int period, List values) {
      float mean = 0f;

      for (int i = index; i > index - period; i--) {
         mean += typicalPrice(i, values);
      }

      return (mean / period);
   }

   private float meanDeviation (int index, int period, List values) {
      float deviation = 0f;

      // The mean is recomputed on every pass, so one CCI value costs about period² typical-price
      // reads.
      for (int i = index; i > index - period; i--) {
         deviation += Math.abs(typicalPrice(i, values)
               - meanTypicalPrice(index, period, values));
      }

      return deviation / period;
   }

}
