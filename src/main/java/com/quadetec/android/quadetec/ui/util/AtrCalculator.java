package com.quadetec.android.quadetec.ui.util;

import com.quadetec.android.quadetec.data.cache.Candle;

class AtrCalculator
{
  final IndicatorCalculator owner;

  AtrCalculator(IndicatorCalculator owner)
  {
    this.owner = owner;
  }

  /**
   * Averages the true range over period bars ending at end. Needs end − period ≥
   * 0 because each bar also reads the bar before it.
   */
  final float averageTrueRange(int end, int period)
  {
    float f = 0.0F;
    for (int i = end; i > end - period; i--)
      f += trueRangeAt(i);
    return f / period;
  }

  private float maxOfThree(float a, float b, float c)
  {
    float f;
    if (a > b)
      f = a;
    else
      f = b;
    if (!(f > c))
      f = c;
    return f;
  }

  private float trueRangeAt(int index)
  {
    // True range is the largest of high−low, |high−prevClose| and |low−prevClose|.
    return maxOfThree(Math.abs(((Candle)this.owner.bars.get(index)).getHigh() - ((Candle)this.owner.bars.get(index)).getLow()), Math.abs(((Candle)this.owner.bars.get(index)).getHigh() - ((Candle)this.owner.bars.get(index - 1)).getClose()), Math.abs(((Candle)this.owner.bars.get(index)).getLow() - ((Candle)this.owner.bars.get(index - 1)).getClose()));
  }
}
