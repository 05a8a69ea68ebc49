/*
 * Computes the commodity channel index for the bar at end over period bars of the owner's bars
 * list, from the typical price, its mean and its mean absolute deviation.
 */
package com.quadetec.android.quadetec.ui.util;

import com.quadetec.android.quadetec.data.cache.Candle;

class CciCalculator
{
  final IndicatorCalculator owner;

  CciCalculator(IndicatorCalculator owner)
  {
    this.owner = owner;
  }

  private float meanDeviation(int end, int period)
  {
    float f = 0.0F;
    for (int i = end; i > end - period; i--)
      f += Math.abs(typicalPrice(i) - meanTypicalPrice(end, period));
    return f / period;
  }

  private float meanTypicalPrice(int end, int period)
  {
    float f = 0.0F;
    for (int i = end; i > end - period; i--)
      f += typicalPrice(i);
    return f / period;
  }

  private float typicalPrice(int index)
  {
    Candle candle = (Candle)this.owner.bars.get(index);
    return (candle.getClose() + (candle.getHigh() + candle.getLow())) / 3.0F;
  }

  final float cci(int end, int period)
  {
    // Indices end − period + 1 through end must exist; when every typical price in the window is
    // equal, the deviation is 0 and the float division gives infinity or NaN, not an exception.
    return (typicalPrice(end) - meanTypicalPrice(end, period)) / (0.015F * meanDeviation(end, period));
  }
}
