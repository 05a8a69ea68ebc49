package com.quadetec.android.quadetec.ui.util;

import com.quadetec.android.quadetec.data.cache.Candle;

class CciCalculator
{
  final IndicatorCalculator owner;

  CciCalculator(IndicatorCalculator paramIndicatorCalculator)
  {
    this.owner = paramIndicatorCalculator;
  }

  private float meanDeviation(int paramInt1, int paramInt2)
  {
    float f = 0.0F;
    for (int i = paramInt1; i > paramInt1 - paramInt2; i--)
      f += Math.abs(typicalPrice(i) - meanTypicalPrice(paramInt1, paramInt2));
    return f / paramInt2;
  }

  private float meanTypicalPrice(int paramInt1, int paramInt2)
  {
    float f = 0.0F;
    for (int i = paramInt1; i > paramInt1 - paramInt2; i--)
      f += typicalPrice(i);
    return f / paramInt2;
  }

  private float typicalPrice(int paramInt)
  {
    Candle localCandle = (Candle)this.owner.bars.get(paramInt);
    return (localCandle.getClose() + (localCandle.getHigh() + localCandle.getLow())) / 3.0F;
  }

  /**
   * (TP − mean TP) / (0.015 · mean deviation). A window of identical prices divides 0 by 0 and
   * gives NaN.
   */
  final float cci(int paramInt1, int paramInt2)
  {
    return (typicalPrice(paramInt1) - meanTypicalPrice(paramInt1, paramInt2)) / (0.015F * meanDeviation(paramInt1, paramInt2));
  }
}
